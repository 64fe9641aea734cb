/*
 * Shows the privacy page in a WebView under a title bar whose back arrow closes the activity.
 * onCreate inflates and sets the binding. setupViews reads the binding, so it must run after that
 * assignment or the lateinit property throws.
 */
package com.branorel.smart.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityWebBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.privacy.getPrivacyUrl

class PermissionsRationaleActivity : BaseActivity() {

    companion object{
        const val defaultValue = 0
    }

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        binding.titleBar.title.text = getString(R.string.qc_text_149)

        binding.titleBar.navigateBefore.setOnClickListener { finish() }

        val url = getPrivacyUrl()
        XLog.e(url)

        // Scripts and zoom are off and pages are laid out in one column. UTF-8 is used when a page
        // names no encoding, and the normal cache rules apply.
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = false
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.loadUrl(url)

    }

}
