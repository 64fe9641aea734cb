/*
 * Shows the page from the intent's "url" extra in a WebView under a fixed title, with JavaScript
 * and file access on and zoom off. It shows the loading dialog while the page loads and dismisses
 * it at full progress. setupViews uses binding, so it depends on onCreate having set it first.
 */
package com.branorel.smart.ui.mine.question

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityWebBinding
import com.branorel.smart.ui.base.BaseActivity

class FQuestionActivity : BaseActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private lateinit var binding: ActivityWebBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_102)
        val bundle = intent.extras
        // With no extras or no "url" entry, url is null, nothing is loaded and the WebView stays
        // blank.
        val url = bundle?.getString("url")
        XLog.e(url)
        //设置WbkView的属性
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setBuiltInZoomControls(false)
        webSettings.setSupportZoom(false)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        if (url != null) {
            binding.webView.loadUrl(url)
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                try {
                    // Each update below 100 calls showLoadingDialog again, so the dialog stays up
                    // until progress reaches 100, for example through 10, 60 and then 100.
                    if (newProgress == 100) { //如果在百分百
                        if (activity != null) {
                            dismissLoadingDialog()
                        }
                    } else {
                        if (activity != null) {
                            showLoadingDialog()
                        }
                    }
                }catch (e: Exception) {
                }
            }
        }
    }
}
