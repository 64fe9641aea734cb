package com.branorel.smart.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class CustomWebView extends WebView implements WebViewJavascriptBridge, IWebView {

    /**
     * Created in initBridge, so it is non-null once any constructor returns; the bridge methods
     * and the WebViewClient read their state from it.
     */
    public BridgeHelper bridgeHelper;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBridge();
    }

    public CustomWebView(Context context) {
        super(context);
        initBridge();
    }

    public void setGson(Gson gson) {

    }

    /**
     * Replaces the DefaultHandler that initBridge installs.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        bridgeHelper.defaultHandler = handler;
    }

    @Override
    public final void dispatchMessage(String data) {
        bridgeHelper.dispatchMessage(data);
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return bridgeHelper.callbacks;
    }

    @Override
    public final void sendResponse(String callbackId) {
        bridgeHelper.sendResponse(callbackId);
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    /**
     * Each constructor calls this right after super, before bridgeHelper is used. Calling it again
     * builds a fresh helper, so bridgeHelper no longer points at earlier callbacks or queued
     * startup messages.
     */
    public final void initBridge() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        WebView.setWebContentsDebuggingEnabled(true);
        BridgeHelper helper = new BridgeHelper();
        helper.callbacks = new HashMap<>();
        helper.messageHandlers = new HashMap<>();
        helper.defaultHandler = new DefaultHandler();
        helper.startupMessages = new ArrayList<>();
        helper.webView = this;
        bridgeHelper = helper;

        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reads bridgeHelper at call time, so a helper replaced by a later initBridge is
                // the one used.
                BridgeHelper helper = bridgeHelper;
                // inject the bridge script, then send the messages queued before the page was ready
                String script = "javascript:" + BridgeUtil.getBridgeScript(helper.webView.getContext());
                helper.webView.loadUrl(script);
                ArrayList<Message> messages = helper.startupMessages;
                if (messages != null) {
                    for (Message message : messages) {
                        helper.sendMessage(message);
                    }
                    // The list stays null afterwards, so later page loads skip this loop while the
                    // script is still injected on every load.
                    helper.startupMessages = null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BridgeHelper helper = bridgeHelper;
                try {
                    // escape stray '%' and '+' so that decoding keeps them literally
                    url = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // On this exception url keeps its undecoded value and the prefix checks below
                    // still run.
                    Log.w("BridgeHelper", e);
                }
                boolean isReturn = url.startsWith("yy://return/");
                Map<String, OnBridgeCallback> callbacks = helper.callbacks;
                boolean handled = true;
                if (isReturn) {
                    // Looks up the callback under the empty-string key; when none is registered
                    // the URL is still swallowed.
                    OnBridgeCallback callback = callbacks.get("");
                    if (callback != null) {
                        callback.onResponse("");
                        callbacks.remove("");
                    }
                } else if (url.startsWith("yy://")) {
                    // ask the page for its queued messages; only allowed on the main thread
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FetchQueueCallback fetchCallback = new FetchQueueCallback(helper);
                        helper.webView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                        callbacks.put("", fetchCallback);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }
}
