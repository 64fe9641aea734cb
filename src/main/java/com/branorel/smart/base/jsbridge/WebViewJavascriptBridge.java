package com.branorel.smart.base.jsbridge;

public interface WebViewJavascriptBridge {

    /**
     * CustomWebView passes this straight to its BridgeHelper.
     */
    void dispatchMessage(String message);

    /** Answers the page's call [callbackId]. */
    void sendResponse(String callbackId);


}
