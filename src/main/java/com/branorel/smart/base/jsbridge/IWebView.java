/*
 * Contract for a view that supplies its Context and WebView and loads URLs.
 */
package com.branorel.smart.base.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public interface IWebView {


    Context getContext();

    WebView getWebView();

    void loadUrl(String url);
}
