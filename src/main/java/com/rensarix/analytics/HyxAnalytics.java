/*
 * Builds analytics events and passes each one to AnalysisHolder.INSTANCE.addEvent, and upload asks
 * the same holder to send them. setUser keeps the mobile and uid in static fields that the events
 * built here copy, so events built before it carry null for both. Each built event is stamped with
 * the current local time as "yyyy-MM-dd HH:mm:ss" and gets a fixed type such as pageRecord, net or
 * crash, or the caller's event name. Page records hold a HyxExtraPageBean that carries either a
 * page name or a URL.
 */
package com.rensarix.analytics;

import android.content.Context;

import com.rensarix.analysis.AnalysisHolder;
import com.rensarix.analysis.analysis.HyxEventBean;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HyxAnalytics {

    private static String mobile;
    private static String uid;

    public static void setUser(String mobile, String uid) {
        HyxAnalytics.mobile = mobile;
        HyxAnalytics.uid = uid;
        // The holder receives the mobile and the fixed value "05" in place of the uid.
        AnalysisHolder.INSTANCE.setUser(mobile, "05");
    }

    /**
     * 记录页面,用于统计
     *
     * @param context context
     */
    public static void onResume(Context context) {
        // One timestamp serves both the event and its page bean, so the two always show the same
        // second.
        String time = getCurTimeString();
        // The Context's class simple name becomes the page name, so an activity class MainActivity
        // is logged as "MainActivity", and the URL slot stays empty.
        HyxEventBean eventBean = new HyxEventBean(time, "pageRecord",
                mobile,
                uid,
                new HyxExtraPageBean(time, context.getClass().getSimpleName(), ""),
                null);
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    /**
     * 记录页面,用于统计
     *
     * @param name 页面标识
     */
    public static void onResume(String name) {
        String time = getCurTimeString();
        HyxEventBean eventBean = new HyxEventBean(time, "pageRecord",
                mobile,
                uid,
                new HyxExtraPageBean(time, name, ""),
                null);
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    /**
     * Empty, so native pages log no end event, unlike onH5End.
     */
    public static void onPause(Context context) {
    }

    /**
     * 记录事件
     *
     * @param content 事件内容
     */
    public static void onEvent(HyxEventBean content) {
        // The bean is passed on as built, and the stored mobile and uid are not applied to it.
        AnalysisHolder.INSTANCE.addEvent(content);
    }

    /**
     * 记录事件
     *
     * @param event 事件名称
     */
    public static void onEvent(String event) {
        HyxEventBean eventBean = new HyxEventBean(getCurTimeString(),
                event,
                mobile,
                uid,
                null,
                null
        );
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    /**
     * 记录网络状态
     */
    public static void onNetEvent(HyxExtraNetBean bean) {
        HyxEventBean eventBean = new HyxEventBean(getCurTimeString(),
                "net",
                mobile,
                uid,
                bean,
                null
        );
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    /**
     * 记录事件
     *
     * @param event 事件名称
     * @param extra 事件内容
     */
    public static void onEvent(String event, Object extra) {
        HyxEventBean eventBean = new HyxEventBean(getCurTimeString(),
                event,
                mobile,
                uid,
                extra,
                null
        );
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    public static void onH5Start(String url) {
        String time = getCurTimeString();
        // This uses the same type as native page records, but with an empty page name and a filled
        // URL.
        HyxEventBean eventBean = new HyxEventBean(time, "pageRecord",
                mobile,
                uid,
                new HyxExtraPageBean(time, "", url),
                null);
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    public static void onH5End(String url) {
        String time = getCurTimeString();
        HyxEventBean eventBean = new HyxEventBean(time, "pageRecordEnd",
                mobile,
                uid,
                new HyxExtraPageBean(time, "", url),
                null);
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    public static void reportCrash(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter printWriter = new PrintWriter(sw);
        // The stack trace is written into the StringWriter and becomes the last argument, while
        // throwable.toString() is the extra.
        throwable.printStackTrace(printWriter);
        HyxEventBean eventBean = new HyxEventBean(getCurTimeString(),
                "crash",
                mobile,
                uid,
                throwable.toString(),
                sw.toString()
        );
        AnalysisHolder.INSTANCE.addEvent(eventBean);
    }

    public static void upload() {
        AnalysisHolder.INSTANCE.upload();
    }

    private static String getCurTimeString() {
        // HyxTimeUtil.format builds a new SimpleDateFormat on each call, so concurrent callers
        // share no formatter state.
        return HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

}
