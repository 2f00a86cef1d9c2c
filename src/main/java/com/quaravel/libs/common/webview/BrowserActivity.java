/*
 * Opens a URL taken from the launching intent inside an AgentWeb view that wraps a BridgeWebView.
 * initView reads the title flags, finds the views and then builds AgentWeb, which starts loading
 * at once. The chrome client either shows the page title or, for a title of "about:blank", loads a
 * fixed fallback URL. BrowserWebViewClient schedules a redraw for certain pages on old platform
 * versions. Lifecycle calls, key events and back presses go through AgentWeb, which must exist
 * before any of them run.
 */
package com.quaravel.libs.common.webview;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quaravel.libs.common.webview.BridgeWebViewClient;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.ljctemp.webconfig.WebSettingsConfig;
import com.quaravel.libs.common.log.LogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;

import java.util.Arrays;

/**
 * Registers this activity with ARouter under this path, so it can be opened by path rather than by
 * class.
 */
@Route(path = "/common/browseractivity")
public class BrowserActivity extends BaseActivity {
    private static final String logTag = BrowserActivity.class.getSimpleName();

    private AgentWeb agentWeb;

    /**
     * Read from the "commonUrl" extra in initAgentWeb and is null if that extra is absent.
     */
    private String url;
    /**
     * From the "hideTitle" extra, default false; when true, page titles never reach the activity
     * title or pageTitleView.
     */
    private boolean titleHidden;
    private BridgeWebView bridgeWebView;

    LinearLayout webViewContainer;

    TextView pageTitleView;

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Empty or null titles are ignored. A title of "about:blank" loads the fallback page
            // instead of being shown. For example, "Home" with titleHidden false sets both the
            // activity title and the text view.
            if (!android.text.TextUtils.isEmpty(title)) {
                if (android.text.TextUtils.equals("about:blank", title)) {
                    loadFallbackPage(webView);
                } else {
                    if (!titleHidden) {
                        setTitle(title);
                        // pageTitleView is found in initView, which must run before the first title
                        // arrives.
                        pageTitleView.setText(title);
                    }
                }
            }

        }
    };

    /**
     * Delegates to a static method so the logging lives outside the lambda.
     */
    private PermissionInterceptor permissionInterceptor = (url, permissions, action) -> {
        return logPermissionRequest(url, permissions, action);
    };

    @Override
    protected void initView() {
        // The two flags are independent: "hasTitle" (default true) hides the whole title bar,
        // while "hideTitle" only stops title text updates.
        boolean shouldShowTitleBar = getIntent().getBooleanExtra("hasTitle", true);
        titleHidden = getIntent().getBooleanExtra("hideTitle", false);
        if(!shouldShowTitleBar) {
            View titleBar = findViewById(R.id.tl_title_bar);
            titleBar.setVisibility(View.GONE);
        }
        // Both views are looked up before initAgentWeb because webViewContainer is the parent that
        // AgentWeb attaches its view to.
        pageTitleView = findViewById(R.id.tv_title);
        webViewContainer =  findViewById(R.id.layout_webview);
        initAgentWeb();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    /**
     * Overridable; getWebChromeClient, createWebViewClient and createWebSettings are each called
     * once here while the builder chain runs.
     */
    protected void initAgentWeb() {
        // The same BridgeWebView goes to AgentWeb and to BrowserWebViewClient, so it must exist
        // before createWebViewClient runs.
        bridgeWebView = new BridgeWebView(this);
        url = getIntent().getStringExtra("commonUrl");
        LogUtil.debug(logTag, "URL=" + url);

        // go(url) starts loading the intent URL as soon as the builder finishes, and the
        // main-frame error layout is shown when that page fails.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWebChromeClient(getWebChromeClient())
                .setPermissionInterceptor(permissionInterceptor)
                .setWebViewClient(createWebViewClient())
                .setWebView(bridgeWebView)
                .setAgentWebWebSettings(createWebSettings())
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setMainFrameErrorView(R.layout.layout_error_data, -1)
                .createAgentWeb()
                .ready()
                .go(url);
        // These four settings are applied to the AgentWeb settings object after go(url) has been
        // called; the first two make the page fit the screen width.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);// 设置web页面宽度适配
        agentWeb.getAgentWebSettings().getWebSettings().setBlockNetworkImage(false); // 不阻止加载网络图片
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true); // 允许执行js

    }

    /**
     * Runs inside the builder chain after bridgeWebView is created, so the client and AgentWeb
     * share that same view.
     */
    protected BridgeWebViewClient createWebViewClient() {
        return new BrowserWebViewClient(bridgeWebView);
    }

    public IAgentWebSettings createWebSettings() {
        return new WebSettingsConfig();
    }

    protected WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    /**
     * Static so the interceptor lambda needs no outer instance; it always returns false after
     * logging the URL, the permissions and the action.
     */
    private static boolean logPermissionRequest(String url, String[] permissions, String action) {

        LogUtil.debug(logTag, "网页权限请求：" + "url:" + url + "  permission:" + Arrays.toString(permissions) + " action:" + action);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, it returns true and the activity's default handling is
        // skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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
        // Goes back in web history when possible and only finishes when back() reports nothing to
        // go back to.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();

    }


    /**
     * Loads a fixed URL into the same WebView whose title was "about:blank".
     */
    private void loadFallbackPage(WebView webView) {
        webView.loadUrl("qq://qqw");
    }


    /**
     * Non-static inner class, so it can reach the activity's bridgeWebView field.
     */
    protected class BrowserWebViewClient extends BridgeWebViewClient {
        public BrowserWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs only below KITKAT_WATCH (API 20) for non-empty URLs containing the coupon path.
            // For example, on API 19 such a page gets a redraw 1000 ms after it finishes, while on
            // API 21 nothing is scheduled. The isEmpty check comes first so that a null url never
            // reaches contains.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && !android.text.TextUtils.isEmpty(url) && url.contains("/lzsvr-app-web/assets/coupon")) {
                view.postDelayed(this::invalidateWebView, 1000);
            }
        }

        private void invalidateWebView() {
            // Invalidates the activity's bridgeWebView rather than the view passed to
            // onPageFinished; both refer to the same view given to AgentWeb.
            bridgeWebView.postInvalidate();
        }
    }

}
