package com.branorel.smart.base.jsbridge;

import android.webkit.JavascriptInterface;

import java.util.Map;

/**
 * The parts of the bridge's web view that a page's JavaScript interface builds on.
 */
public final class BridgeWebView {
    private BridgeWebView() {
    }

    /**
     * The object a page reaches as window.WebViewJavascriptBridge: a subclass adds its own
     * @JavascriptInterface calls; response runs the app's callback waiting under responseId.
     */
    public abstract static class BaseJavascriptInterface {
        public Map<String, OnBridgeCallback> callbacks;

        @JavascriptInterface
        public void response(String data, String responseId) {
            if (callbacks == null || responseId == null) return;
            OnBridgeCallback callback = callbacks.remove(responseId);
            if (callback != null) callback.onResponse(data);
        }
    }
}
