package com.branorel.smart.base.jsbridge;

public interface WebViewJavascriptBridge {

    /**
     * CustomWebView passes this straight to its BridgeHelper.
     */
    void dispatchMessage(String message);


}
