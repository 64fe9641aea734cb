package com.branorel.smart.base.jsbridge;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the bridge: the callbacks waiting for the page, the handlers by name, the
 * messages queued until the page has loaded the bridge script, and the web view they go to.
 */
public class BridgeHelper {
    public Map<String, OnBridgeCallback> callbacks;
    public Map<String, BridgeHandler> messageHandlers;
    public BridgeHandler defaultHandler;
    public ArrayList<Message> startupMessages;
    public CustomWebView webView;
    private final Gson gson = new Gson();

    /** Queues the message until the page is ready, else sends it at once. */
    public void queueMessage(Message message) {
        if (startupMessages != null) startupMessages.add(message);
        else sendMessage(message);
    }

    /** Hands the message to the page's bridge script (on the main thread). */
    public void sendMessage(Message message) {
        String json = gson.toJson(message).replace("\\", "\\\\").replace("'", "\\'");
        String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) webView.loadUrl(script);
        else webView.post(() -> webView.loadUrl(script));
    }

    /** Answers the page's call [callbackId] (no data); the page is running, so it goes at once. */
    public void sendResponse(String callbackId) {
        Message message = new Message();
        message.callbackId = callbackId;
        message.responseData = "";
        sendMessage(message);
    }

    /**
     * The messages the page's queue held (a JSON list): each one with a callback id is passed to
     * the default handler, and its answer goes back under the same id.
     */
    public void dispatchMessage(String data) {
        if (data == null || data.isEmpty()) return;
        List<Message> messages;
        try {
            messages = gson.fromJson(data, new MessageListType().getType());
        } catch (RuntimeException e) {
            return;
        }
        if (messages == null) return;
        for (Message m : messages) {
            if (m == null) continue;
            final String callbackId = m.callbackId;
            defaultHandler.handler(m.responseData, response -> {
                if (callbackId == null) return;
                Message answer = new Message();
                answer.callbackId = callbackId;
                answer.responseData = response;
                queueMessage(answer);
            });
        }
    }
}
