package com.rensarix.octopus_common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.base.PresenterView;

/**
 * 带标题栏的 H5 容器：标题栏显示页面标题，页面通过 JsBridge 调用 native
 */
public abstract class BaseWebViewToolbarActivity extends BaseActivity {

    protected BridgeWebView bridgeWebView;

    protected View titleBarView;

    protected AgentWeb agentWeb;

    private TextView toolbarTitleView;

    private Bundle savedState;

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && toolbarTitleView != null) {
                toolbarTitleView.setText(title);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // 安全页面禁止截屏
        if (isSafePage() || isSafePageMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.quaravel.libs.common.R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        setupViews(savedState);
    }

    /**
     * 初始化标题栏与 WebView，注册 js 接口后加载 {@link #getStartUrl()}
     */
    protected void setupViews(Bundle savedInstanceState) {
        titleBarView = findViewById(com.quaravel.libs.common.R.id.tl_title_bar);
        toolbarTitleView = findViewById(com.quaravel.libs.common.R.id.tv_title);
        if (!shouldShowTitleBar()) {
            titleBarView.setVisibility(View.GONE);
        }
        LinearLayout webViewContainer = findViewById(com.quaravel.libs.common.R.id.layout_webview);
        bridgeWebView = new BridgeWebView(this);
        registerJsHandlers();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(new BridgeWebViewClient(bridgeWebView))
                .setWebView(bridgeWebView)
                .setAgentWebWebSettings(getWebSettings())
                .createAgentWeb()
                .ready()
                .go(getStartUrl());
        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(allowPageCaching() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    public BridgeWebView getBridgeWebView() {
        return bridgeWebView;
    }

    /**
     * 注册 js 调用的 native 接口，子类在此追加
     */
    protected void registerJsHandlers() {
    }

    /**
     * 页面地址
     */
    protected abstract String getStartUrl();

    /**
     * WebView 设置，null 时使用默认设置
     */
    public IAgentWebSettings getWebSettings() {
        return null;
    }

    protected PresenterView createPresenterView() {
        return null;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected boolean allowPageCaching() {
        return false;
    }

    protected boolean isSafePage() {
        return false;
    }

    protected boolean isSafePageMode() {
        return false;
    }

    /**
     * 标题栏当前显示的标题
     */
    public String getToolbarTitle() {
        return toolbarTitleView == null ? "" : toolbarTitleView.getText().toString();
    }

    /**
     * 全屏（隐藏状态栏）或恢复
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 沉浸式状态栏，black 为 true 时状态栏文字为深色
     */
    public void setImmersiveStatusBar(boolean black) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (black) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
