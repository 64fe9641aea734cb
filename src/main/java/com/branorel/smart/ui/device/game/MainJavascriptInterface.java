/*
 * Exposes two methods that JavaScript in a WebView can call. submitFromWeb logs the submission and
 * answers its callback id through the shared bridge. showStartHint posts a StartGameHintEvent on
 * the default EventBus.
 */
package com.branorel.smart.ui.device.game;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elvishew.xlog.XLog;
import com.branorel.smart.base.event.StartGameHintEvent;
import com.branorel.smart.base.jsbridge.BridgeWebView;
import com.branorel.smart.base.jsbridge.WebViewJavascriptBridge;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainJavascriptInterface extends BridgeWebView.BaseJavascriptInterface {
    public final WebViewJavascriptBridge bridge;

    public MainJavascriptInterface(Map map, WebViewJavascriptBridge webViewJavascriptBridge) {
        // callbacks is not declared here, so it is inherited from BaseJavascriptInterface; the
        // given map is stored there.
        this.callbacks = map;
        this.bridge = webViewJavascriptBridge;
    }

    @JavascriptInterface
    public void submitFromWeb(String str, String str2) {
        Log.d("MainJavascriptInterface", str + ", callbackId: " + str2 + " " + Thread.currentThread().getName());

        // Only the callback id goes back; the submitted data in str is just logged.
        this.bridge.sendResponse(str2);
    }

    @JavascriptInterface
    public void showStartHint() {
        XLog.e("\u70b9\u51fb\u5f00\u59cb\u6e38\u620f\uff0c\u63d0\u793a\u8bed");
        // Methods marked @JavascriptInterface run on a WebView background thread, so the hint is
        // passed on as an event rather than handled here.
        EventBus.getDefault().post(new StartGameHintEvent());
    }

}
