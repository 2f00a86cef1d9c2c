/*
 * Hosts an H5 page in a bridge web view and exposes native actions to the page's JavaScript.
 * getStartUrl builds the URL from the intent. It can add auth query parameters, then the
 * "h5_bundle_extra" bundle, then identity parameters for app pages, and a "titlebar=false"
 * parameter hides the title bar. registerJsHandlers maps page-callable names to private methods.
 * These navigate, finish, return base, header and status-bar data, report analytics, save or
 * preview images, and change the title bar, back and status bar behaviour. onPageStart stores a
 * module, action and extra that onPageEnd clears and onPause reports while they are still set.
 */
package com.rensarix.octopus_common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.PresenterView;
import com.quaravel.libs.common.bean.BaseReq;
import com.quaravel.libs.common.bean.Constant;
import com.quaravel.libs.common.bean.WebBaseHeader;
import com.quaravel.libs.common.json.JsonUtils;
import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.quaravel.libs.common.ljctemp.webconfig.WebSettingsConfig;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.utils.DeviceUtils;
import com.quaravel.libs.common.utils.ImageUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity;
import com.rensarix.business_common.analysis.AnalysisReporter;
import com.just.agentweb.IAgentWebSettings;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * h5调用native的api清单
 * |接口名|描述|参数说明|返回值说明|
 * |:---|:---|:---|:---|
 * |closeWindow|关闭当前页面|无|无
 * |reScan|回到扫码页面|无|无
 * |reLogin|回到登录页面|无|无
 * |gotoAbout|跳转到关于页面|无|无
 * |gotoHome|跳转到应用的首页|无|无
 * |applyPos|申请pos机接口|无|无
 * |sendSignImages|签约成功后的签约结果|{"fullPath":"签约完整图片","signPath":"签约完整图片"}|无
 * |getBaseInfo|获取用户基本信息|无|baseReq类json
 * 详见BaseReq
 * |getHeaderInfo|获取web头信息|无|WebBaseHeader
 * |recordDataReport|H5页面数据采集接口|{"module":"","action":""}|无
 * |onSavePicture|保存图片|{"url":""}|无|
 * 其中module=一级采集菜单编码，action=二级采集菜单编码<br>
 */
@Route(path = "/business_common/CustomWebViewActivity")
public class CustomWebViewActivity extends BaseWebViewToolbarActivity {
    /**
     * Set by onPageStart and reset to empty by onPageEnd. onPause reports them only when module
     * and action are both non-empty.
     */
    private String pendingModule;
    private String pendingAction;
    private String pendingExtra;  // 从 onPageStart 中暂存的 extra 数据，上报时一起上报
    /**
     * 是否安全页面
     */
    private boolean safePage = false;

    /**
     * The page changes this through setNativeBackEnable. While it is false, both onBackPressed and
     * the back key do nothing.
     */
    private boolean nativeBackEnabled = true;

    // 启动
    public static void start(Context context, String url) {
        // Shows the title bar by default.
        start(context, url, true);
    }

    // 启动
    public static void start(Context context, String url, boolean showTitleBar) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("url", url);
        // Read in setupViews, defaulting to true when absent.
        intent.putExtra("key_intent_data", showTitleBar);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Lets the page block leaving by back press entirely, including going back in web history.
        if (!nativeBackEnabled) {
            return;
        }
        // Steps back through web history first and finishes the activity only when there is none
        // left.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so the nativeBackEnabled gate and
        // history handling apply. Returning true consumes the event so the superclass does not
        // also act on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that isSafePage() already returns the intent value while
        // the base class sets itself up.
        safePage = getIntent().getBooleanExtra("isSafePage", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Hides the bar only when the caller passed false. A "titlebar=false" URL parameter in
        // getStartUrl, or the page itself later, can also hide it.
        super.setupViews(savedInstanceState);
        //通过 getIntent 获取TitleBar 是否可见状态
        boolean titleBarVisible = getIntent().getBooleanExtra("key_intent_data", true);
        if (!titleBarVisible) {
            titleBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 把基本信息加到url上
     */
    private String appendAuthParams(String url) {
        try {
            Uri parse = Uri.parse(url);
            Uri.Builder urlBuilder = parse.buildUpon();
            urlBuilder.appendQueryParameter("base_sblx", "A");
            urlBuilder.appendQueryParameter("base_sbcs", DeviceUtils.getBrand());
            urlBuilder.appendQueryParameter("base_version", Constant.VERSION_NAME);
            urlBuilder.appendQueryParameter("uid", UserInfoProvider.getZyid());
            return urlBuilder.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * 把Intent附带的bundle加到url上
     */
    private String appendBundleParams(String url, Bundle bundle) {
        // Each key is read with getString, so a non-String value in the bundle comes back as null.
        // Any exception returns the url unchanged.
        try {
            Uri parse = Uri.parse(url);
            Uri.Builder urlBuilder = parse.buildUpon();
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                String value = bundle.getString(key);
                urlBuilder.appendQueryParameter(key, value);
            }
            return urlBuilder.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    @Override
    protected String getStartUrl() {
        // The steps run in a fixed order: auth parameters, bundle parameters, the titlebar check,
        // then identity parameters. A null url survives every step, because the first two do not
        // throw out of their catch blocks and the last one is skipped, so it is returned as null.
        String url = getIntent().getStringExtra("url");
        if (shouldAppendAuth()) {
            url = appendAuthParams(url);
        }
        // 合并Intent传过来的参数
        Bundle bundle = getIntent().getBundleExtra("h5_bundle_extra");
        // A null or empty bundle leaves the url untouched.
        if (bundle != null && !bundle.isEmpty()) {
            url = appendBundleParams(url, bundle);
        }
        // 通过url 参数判断是否隐藏TitleBar, 如果url有titlebar参数则在此处理titlebar显示与隐藏，否则在setupViews方法中处理
        try {
            Uri parse = Uri.parse(url);
            // Only the exact value "false" hides the bar. A missing or different value leaves the
            // visibility from setupViews.
            if ("false".equals(parse.getQueryParameter("titlebar"))) {
                titleBarView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // empty
        }
        // 用户身份只带给本应用的页面
        if (!TextUtils.isEmpty(url) && UrlBuilder.isAppWebUrl(url)) {
            url = url + (url.contains("?") ? "&" : "?") +
                    "dt=A&" +
                    "uid=" + UserInfoProvider.getZyid() + "&" +
                    "mobile=" + UserInfoProvider.getMobile() + "&" +
                    "container=3&" +
                    "tk=" + UserInfoProvider.getAuthorization() + "&" +
                    "version=" + Constant.VERSION_NAME;
        }
        // 日志中隐藏token
        LogUtil.error("CustomWebViewActivity", url == null ? null : url.replaceAll("tk=[^&]*", "tk=***"));
        return url;
    }

    @Override
    public IAgentWebSettings getWebSettings() {
        return new WebSettingsConfig();
    }

    /**
     * Hook for subclasses. Returning true makes getStartUrl add the parameters from
     * appendAuthParams.
     */
    protected boolean shouldAppendAuth() {
        return false;
    }

    @Override
    protected boolean isSafePage() {
        return safePage;
    }

    @Override
    protected void registerJsHandlers() {
        // The base class's handlers are registered first, then the names below.
        super.registerJsHandlers();

        getBridgeWebView().registerHandler("closeWindow", this::onCloseWindow);
        getBridgeWebView().registerHandler("reLogin", this::onReLogin);
        getBridgeWebView().registerHandler("gotoHome", this::onGotoHome);
        getBridgeWebView().registerHandler("applyPos", this::onApplyPos);
        getBridgeWebView().registerHandler("reScan", this::onReScan);
        getBridgeWebView().registerHandler("sendSignImages", this::onSendSignImages);
        getBridgeWebView().registerHandler("gotoAbout", this::onGotoAbout);
        getBridgeWebView().registerHandler("gotoLanzhiStreetDetail", CustomWebViewActivity::onGotoStreetDetail);
        getBridgeWebView().registerHandler("getBaseInfo", CustomWebViewActivity::onGetBaseInfo);
        getBridgeWebView().registerHandler("getHeaderInfo", CustomWebViewActivity::onGetHeaderInfo);
        getBridgeWebView().registerHandler("getStatusBarHeight", this::onGetStatusBarHeight);
        getBridgeWebView().registerHandler("onSavePicture", this::onSavePicture);
        getBridgeWebView().registerHandler("recordDataReport", CustomWebViewActivity::onRecordDataReport);
        getBridgeWebView().registerHandler("onPageStart", this::onPageStart);
        getBridgeWebView().registerHandler("onPageEnd", this::onPageEnd);
        getBridgeWebView().registerHandler("onPreviewImages", this::onPreviewImages);
        getBridgeWebView().registerHandler("onJumpNativePage", this::onJumpNativePage);
        getBridgeWebView().registerHandler("openNewWeb", this::onOpenNewWeb);
        getBridgeWebView().registerHandler("setNativeTitlebarVisible", this::onSetNativeTitlebarVisible);
        getBridgeWebView().registerHandler("setNativeBackEnable", this::onSetNativeBackEnable);
        getBridgeWebView().registerHandler("setNativeStatusBarBlack", this::onSetNativeStatusBarBlack);
    }

    // js交互，关闭窗口
    private void onCloseWindow(String data, CallBackFunction callback) {
        // When the toolbar title equals this literal, ignoring case, the user module's logout runs
        // before this page finishes.
        String toolbarTitle = getToolbarTitle();
        if ("扫码提示".equalsIgnoreCase(toolbarTitle)) {
            openUserModule();
        }
        finish();
    }

    // js交互，重新登录
    private void onReLogin(String data, CallBackFunction callback) {
        // Calls the user module's logout and does not finish this page itself.
        openUserModule();
    }

    // js交互，跳转到主页
    private void onGotoHome(String data, CallBackFunction callback) {
        // Full screen is turned off before routing to the main screen.
        setFullScreen(false);
        RouterUtils.navigate("/app/MainActivity");
    }

    // js交互，申请pos机
    private void onApplyPos(String data, CallBackFunction callback) {
        setFullScreen(false);
        RouterUtils.navigate("/app/PosApplyHomeActivity");
    }

    // js交互，重新扫码
    private void onReScan(String data, CallBackFunction callback) {
        finish();
    }

    // js交互，发送签名图片
    private void onSendSignImages(String data, CallBackFunction callback) {
        // The raw payload is logged as it arrives.
        LogUtil.debug("CustomWebViewActivity", "signData:" + data);
        try {
            // Bad JSON is caught and ignored. optString returns "" for a missing key, so
            // setSignResult does nothing unless both paths are present.
            JSONObject obj = new JSONObject(data);
            String signPath = obj.optString("signPath");
            String fullPath = obj.optString("fullPath");
            setSignResult(signPath, fullPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // js交互，跳转到关于页面
    private void onGotoAbout(String data, CallBackFunction callback) {
        RouterUtils.navigate("/mine/AboutActivity");
        finish();
    }

    // js交互，跳转到街区详情页面
    private static void onGotoStreetDetail(String data, CallBackFunction callback) {
    }

    // js交互，获取基础信息
    private static void onGetBaseInfo(String data, CallBackFunction callback) {
        // Fills a BaseReq's base fields, turns them into a string map, adds ywjgdm, and sends the
        // map back as JSON through the callback. This handler, getHeaderInfo and
        // getStatusBarHeight are the ones that send a reply to the page.
        Map<String, String> baseInfo = JsonUtils.toStringMap(new BaseReq().fillBaseFields());
        baseInfo.put("ywjgdm", UserInfoProvider.getYwjgdm());
        callback.onCallBack(JsonUtils.toJson(baseInfo));
    }

    // js交互，获取header信息
    private static void onGetHeaderInfo(String data, CallBackFunction callback) {
        callback.onCallBack(JsonUtils.toJson(new WebBaseHeader().fillBaseFields()));
    }

    // js交互，获取状态栏高度
    private void onGetStatusBarHeight(String data, CallBackFunction callback) {
        try {
            // The status bar height is converted from pixels to dp and sent as a string. A failure
            // sends no reply.
            callback.onCallBack(String.valueOf(ScreenUtils.pxToDp(this, ScreenUtils.getStatusBarHeight(this))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存网络图片
     */
    private void onSavePicture(String data, CallBackFunction callback) {
        try {
            // Expects {"url":…}. The value is resolved through UrlBuilder.getPjWebUrl and loaded
            // as a bitmap by Glide without blocking this handler. An empty url does nothing and
            // shows no toast, while a parse error shows the failure toast.
            Map<String, String> stringStringMap = JsonUtils.fromJson(data, Map.class);
            String pictPath = stringStringMap.get("url");
            if (!TextUtils.isEmpty(pictPath)) {
                String url = UrlBuilder.getPjWebUrl(pictPath);
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // Runs once Glide has the bitmap. It saves the image and then
                                // confirms with a toast.
                                ImageUtils.saveBitmap(CustomWebViewActivity.this, resource);
                                ToastUtils.showToast("保存成功");
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                ToastUtils.showToast("保存失败");
                            }
                        });
            }
        } catch (Exception e) {
            ToastUtils.showToast("保存失败");
        }
    }

    // 数据采集接口
    private static void onRecordDataReport(String data, CallBackFunction callback) {
        try {
            // Reports only when both module and action are non-empty. Parse errors are ignored
            // silently.
            Map<String, String> stringStringMap = JsonUtils.fromJson(data, Map.class);
            String module = stringStringMap.get("module");
            String action = stringStringMap.get("action");
            if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(action)) {
                AnalysisReporter.report(module, action);
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void onPageStart(String data, CallBackFunction callback) {
        try {
            // Keeps module, action and extra so that onPause can still report the page if
            // onPageEnd never arrives. The immediate reportDirect call does not send extra.
            Map<String, String> stringStringMap = JsonUtils.fromJson(data, Map.class);
            pendingModule = stringStringMap.get("module");
            pendingAction = stringStringMap.get("action");
            pendingExtra = stringStringMap.get("extra");  // 暂存，等上报时一起发送
            if (!TextUtils.isEmpty(pendingModule) && !TextUtils.isEmpty(pendingAction)) {
                AnalysisReporter.reportDirect(pendingModule, pendingAction);
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void onPageEnd(String data, CallBackFunction callback) {
        try {
            // Reports the values in this payload, not the pending ones. Only non-empty module and
            // action are reported.
            Map<String, String> stringStringMap = JsonUtils.fromJson(data, Map.class);
            String module = stringStringMap.get("module");
            String action = stringStringMap.get("action");
            String extra = stringStringMap.get("extra");
            if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(action)) {
                // 离开页面时上报
                AnalysisReporter.reportImmediate(module, action, extra);
            }
            // The pending values are cleared whether or not a report was made, so onPause will not
            // report this page again. If parsing fails, they stay set.
            pendingModule = "";
            pendingAction = "";
            pendingExtra = "";
        } catch (Exception e) {
            // empty
        }
    }

    @Override
    protected void onPause() {
        // onPageEnd 未被调用时，在 onPause 中上报
        if (!TextUtils.isEmpty(pendingModule) && !TextUtils.isEmpty(pendingAction)) {
            // The pending values are not cleared here, so each pause repeats this report until
            // onPageEnd runs.
            AnalysisReporter.reportImmediate(pendingModule, pendingAction, pendingExtra);
        }
        super.onPause();
    }

    /**
     * 预览图片
     */
    private void onPreviewImages(String data, CallBackFunction callback) {
        try {
            // {index:1,imgList:[] }
            JSONObject navInfo = new JSONObject(data);
            // A missing "index" or "imgList" throws, is caught, and no preview opens.
            int index = navInfo.getInt("index");
            JSONArray imgArray = navInfo.getJSONArray("imgList");
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imgArray.length(); i++) {
                String imgUrl = imgArray.getString(i);
                if (imgUrl != null) {
                    // Entries that start with "http" are used as they are. Any other entry is
                    // treated as a path and appended to the fixed base address below.
                    if (imgUrl.startsWith("http")) {
                        images.add(imgUrl);
                    } else {
                        String pjUrl = "https://cdn.example/pjsvr-app-web";
                        images.add(pjUrl + imgUrl);
                    }
                }
            }
            ViewBigImageActivity.start(this, index, images);
        } catch (Exception e) {
            // empty
        }
    }

    /**
     * 跳转native页面
     */
    private void onJumpNativePage(String data, CallBackFunction callback) {
        // The raw payload is passed straight to RouterUtils.handleLink as the link.
        RouterUtils.handleLink(this, data);
    }

    /**
     * 跳转H5页面
     */
    private void onOpenNewWeb(String data, CallBackFunction callback) {
        // "isClose" may be a boolean or a string, because it goes through String.valueOf and
        // parseBoolean. For example, true or "TRUE" closes this page, while a missing key or "yes"
        // keeps it open.
        Map<String, Object> stringObjectMap = JsonUtils.fromJson(data, Map.class);
        boolean closeCurrent = false;
        if (stringObjectMap != null && stringObjectMap.containsKey("isClose")) {
            closeCurrent = Boolean.parseBoolean(String.valueOf(stringObjectMap.get("isClose")));
        }

        String url = "";
        if (stringObjectMap != null && stringObjectMap.containsKey("url")) {
            url = (String) stringObjectMap.get("url");
        }
        // A missing "url" opens a new instance with an empty string. The new page always shows its
        // title bar, and this page finishes only after it has been started.
        start(this, url);
        if (closeCurrent) {
            finish();
        }

    }

    /**
     * native头部标题栏是否显示
     */
    private void onSetNativeTitlebarVisible(String data, CallBackFunction callback) {
        Map<String, Object> stringObjectMap = JsonUtils.fromJson(data, Map.class);
        boolean visible = true;
        if (stringObjectMap != null && stringObjectMap.containsKey("visible")) {
            // Only the string value "0" hides the bar. Any other present value, or a missing key,
            // shows it.
            visible = !"0".equals(stringObjectMap.get("visible"));
        }
        titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回按钮是否可点击
     */
    private void onSetNativeBackEnable(String data, CallBackFunction callback) {
        Map<String, Object> stringObjectMap = JsonUtils.fromJson(data, Map.class);
        if (stringObjectMap != null && stringObjectMap.containsKey("enable")) {
            // A missing "enable" key leaves the current state unchanged. The string "0" disables
            // back and any other value enables it.
            nativeBackEnabled = !"0".equals(stringObjectMap.get("enable"));
        }
    }

    /**
     * 设置状态栏
     */
    private void onSetNativeStatusBarBlack(String data, CallBackFunction callback) {
        try {
            Map<String, Object> stringObjectMap = JsonUtils.fromJson(data, Map.class);
            boolean black = false;
            if (stringObjectMap != null && stringObjectMap.containsKey("black")) {
                // Only the string "1" selects the black status bar. Anything else, including a
                // missing key, passes false.
                black = "1".equals(stringObjectMap.get("black"));
            }
            setImmersiveStatusBar(black);
        } catch (Exception e) {
        }
    }

    private void setSignResult(String signPath, String fullPath) {
        // Both paths are required. The activity then returns RESULT_OK with the two paths as
        // extras to whoever started it for a result, and finishes.
        if (!TextUtils.isEmpty(signPath) && !TextUtils.isEmpty(fullPath)) {
            Intent intent = new Intent();
            intent.putExtra("key_sign_agreement_info", signPath);
            intent.putExtra("key_full_sign_agreement_info", fullPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void openUserModule() {
        // Looks up UserModuleProvider through ARouter and calls logout with this activity.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(UserModuleProvider.class).logout(this);
    }


    @Override
    protected PresenterView createPresenterView() {
        // This screen uses no presenter view.
        return null;
    }
}
