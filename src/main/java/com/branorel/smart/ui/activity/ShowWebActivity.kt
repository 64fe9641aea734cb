/*
 * Shows the URL passed in the "showUrl" extra in a WebView, with a JavaScript bridge exposed to
 * the page. onCreate inflates the binding and routes the back button through the page history
 * first. setupViews must run after that, because it reads the binding to set up the client,
 * settings and bridge and then load the URL. The client shows a loading dialog as each page
 * starts. It hides the dialog when the page finishes, after injecting the bridge script.
 */
package com.branorel.smart.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.branorel.smart.databinding.ActivityWebGameBinding
import com.branorel.smart.R
import com.branorel.smart.base.jsbridge.BridgeUtil
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.game.MainJavascriptInterface

class ShowWebActivity : BaseActivity() {

    private lateinit var binding: ActivityWebGameBinding

    private var currentUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // While the page has history, back goes to the previous page. With no history, the
        // callback disables itself before re-dispatching, so the dispatcher falls through to the
        // default handling instead of calling this callback again.
        onBackPressedDispatcher.addCallback(this){
            if (binding.webView.canGoBack()){
                binding.webView.goBack()
            }else{
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_181)

        val param = intent.extras
        // With no extras or no showUrl key, toString() on the null result gives the text "null",
        // and that text is what gets loaded.
        currentUrl = param?.getString("showUrl").toString()
        XLog.e(currentUrl)
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This client replaces the bridge's own, so the bridge script is injected here.
                view?.loadUrl("javascript:" + BridgeUtil.getBridgeScript(this@ShowWebActivity))
                dismissLoadingDialog()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                // Links and redirects load; the bridge's yy:// signals are no page to open.
                return url.startsWith("yy://")
            }
        }
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        // JavaScript must be on for the javascript: URL injected in onPageFinished and for the
        // bridge scripts to run.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.domStorageEnabled = true

        binding.webView.apply {
            // The interface object gets the view's callbacks and the view itself, and pages reach
            // it under the name WebViewJavascriptBridge.
            addJavascriptInterface(
                MainJavascriptInterface(
                    binding.webView.callbacks,
                    binding.webView
                ), "WebViewJavascriptBridge"
            )
            setGson(Gson())
            loadUrl(currentUrl)
        }
    }
}
