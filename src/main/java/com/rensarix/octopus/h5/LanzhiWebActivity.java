/*
 * Shows a web page in the base web view activity, choosing a transparent or normal theme and a
 * safe-page mode from launch extras. onCreate reads both extras before super.onCreate, so the
 * theme and isSafePageMode are in place while super.onCreate runs. When the url extra equals the
 * knowledge home url, back presses and refresh events with index 4012 are routed into the page's
 * JavaScript. finish always sets RESULT_OK first.
 */
package com.rensarix.octopus.h5;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.rensarix.octopus.R;
import com.rensarix.octopus_common.ui.CustomWebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * webview容器
 */
@Route(path = "/app/LanzhiWebActivity")
@Deprecated
public class LanzhiWebActivity extends CustomWebViewActivity {

    private static final String TAG = LanzhiWebActivity.class.getSimpleName();

    /**
     * Copied from the isSafePage extra in onCreate; false when the extra is absent.
     */
    private boolean isSafePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only affects views created after it, so both branches run before
        // super.onCreate.
        boolean isPageTrasparent = getIntent().getBooleanExtra("isPageTrasparent", false);
        if (isPageTrasparent) {
            setTheme(R.style.translateTheme);
        } else {
            setTheme(R.style.CommonAppTheme);
        }
        //是否为安全页面
        isSafePage = getIntent().getBooleanExtra("isSafePage", false);
        super.onCreate(savedInstanceState);
        if (isPageTrasparent) {
            clearBackground();
        }

    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;

    }

    @Override
    protected boolean allowPageCaching() {
        return true;
    }

    @Override
    protected boolean isSafePageMode() {
        return isSafePage;
    }

    @Override
    protected void registerJsHandlers() {
        super.registerJsHandlers();
    }

    /**
     * 背景设为透明
     */
    public void clearBackground() {
        // Clears both the web view and its direct parent, so the translucent theme shows through
        // both layers.
        if (bridgeWebView != null) {
            bridgeWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (bridgeWebView.getParent() != null) {
            ((ViewGroup) bridgeWebView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the knowledge home page is asked. evaluateJavascript hands back the script's result
        // as JSON text, so a returned string arrives wrapped in quotes.
        if (TextUtils.equals(UrlBuilder.getKnowledgeHomeUrl(this), getIntent().getStringExtra("url"))) {
            getBridgeWebView().evaluateJavascript("javascript:shouldPreventBack()", value -> handleJsBackResult(value));
        } else {
            super.onBackPressed();
        }
    }

    private void handleJsBackResult(String value) {
        // An empty or one-character result cannot hold a quoted value, so back proceeds. Example:
        // 1 in quotes strips to 1 and nothing happens here, leaving back to the page; a bare null,
        // from a script returning nothing, strips to ul and the activity goes back.
        if (TextUtils.isEmpty(value) || value.length() <= 1) {
            super.onBackPressed();
        }
        // 去掉返回值首尾的引号后比较
        else if (!TextUtils.equals(value.substring(1, value.length() - 1), "1")) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onRefreshEvent(IndexedValue<String> msg) {
        // Only index 4012 on the knowledge home page calls the page's refreshKnowledgeDetail
        // handler; its reply goes to ignoreRefreshResult, which discards it.
        if (msg.index == 4012) {
            if (TextUtils.equals(UrlBuilder.getKnowledgeHomeUrl(this), getIntent().getStringExtra("url"))) {
                getBridgeWebView().callHandler("refreshKnowledgeDetail", "", LanzhiWebActivity::ignoreRefreshResult);
            }
        }
    }

    private static void ignoreRefreshResult(String data) {
    }
}
