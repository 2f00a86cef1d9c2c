/*
 * Abstract base for web pages backed by an AgentWeb instance. Each lifecycle override forwards
 * pause, resume and destroy to AgentWeb's web lifecycle, and back presses step back through web
 * history before closing the activity. The chrome client copies each page title onto the activity
 * title, and the permission interceptor only logs the request.
 */
package com.quaravel.libs.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.log.LogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;

import java.util.Arrays;

/**
 * 基础的WebView页面
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    private static final String logTag = BaseWebViewActivity.class.getSimpleName();

    /**
     * Never assigned here, so a subclass must set it before the first onPause, onResume, back
     * press or onDestroy, because each of those dereferences it.
     */
    protected AgentWeb agentWeb;

    protected String url = "";

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            setTitle(title);

        }
    };

    private PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            LogUtil.debug(logTag, "网页权限请求：" + "url:" + url + "  permission:" + Arrays.toString(permissions) + " action:" + action);
            // Returning false only logs the request and does not report it as handled here.
            return false;
        }
    };

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // back() is false when there is no web history left, and only then does the activity
        // close.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web lifecycle is destroyed after the activity's own teardown, the reverse of the
        // order used in onPause and onResume.
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();

    }



}
