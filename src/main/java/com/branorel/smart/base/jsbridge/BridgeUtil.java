package com.branorel.smart.base.jsbridge;

import android.content.Context;

/**
 * The script injected when a page has loaded. The app's object (addJavascriptInterface under the
 * name WebViewJavascriptBridge) is kept as the native side; the script puts in its place a
 * WebViewJavascriptBridge that the page uses: its calls go to the app's object with a callback id,
 * send queues a message and signals the app through a yy:// load, _fetchQueue hands the queue
 * back, and _handleMessageFromNative runs the callback of the id the app answers.
 */
public final class BridgeUtil {
    private BridgeUtil() {
    }

    public static String getBridgeScript(Context context) {
        return "(function(){"
                + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._isJs)return;"
                + "var nativeBridge=window.WebViewJavascriptBridge;var queue=[];var callbacks={};var uid=1;"
                + "function id(cb){var i='cb_'+(uid++)+'_'+new Date().getTime();if(cb)callbacks[i]=cb;return i;}"
                + "window.WebViewJavascriptBridge={_isJs:true,"
                + "submitFromWeb:function(data,cb){nativeBridge.submitFromWeb(String(data),id(cb));},"
                + "showStartHint:function(){nativeBridge.showStartHint();},"
                + "send:function(data,cb){queue.push({callbackId:id(cb),responseData:String(data)});"
                + "window.location.href='yy://__QUEUE_MESSAGE__/';},"
                + "_fetchQueue:function(){var q=JSON.stringify(queue);queue=[];"
                + "window.location.href='yy://return/_fetchQueue/'+encodeURIComponent(q);},"
                + "_handleMessageFromNative:function(json){var m=JSON.parse(json);var cb=callbacks[m.callbackId];"
                + "if(cb){delete callbacks[m.callbackId];cb(m.responseData);}}};"
                + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
                + "})();";
    }
}
