package com.quaravel.libs.common.webview;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * WebViewClient of the app's web pages; the JsBridge client handles the bridge messages.
 */
public class BridgeWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
