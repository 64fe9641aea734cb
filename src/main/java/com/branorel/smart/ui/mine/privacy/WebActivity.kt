/*
 * Shows a web page whose address and optional title come from the launching intent's extras.
 * onCreate inflates the layout and routes back presses into the page history. setupViews reads
 * binding, so it must run only after onCreate has assigned it; it then sets the title, configures
 * the WebView and loads the page.
 */
package com.branorel.smart.ui.mine.privacy

import android.os.Bundle
import android.webkit.WebSettings
import androidx.activity.addCallback
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityWebBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener

class WebActivity : BaseActivity() {

    var status = DEFAULT_STATE

    companion object {
        const val DEFAULT_STATE = 0x00
    }

    private lateinit var binding : ActivityWebBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back first steps through the WebView's history; when none is left, the callback disables
        // itself so the next handler takes the press.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // 回到默认行为
                isEnabled = false
                // Disabling first keeps this call from re-entering this same callback.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        //设置标题
        binding.titleBar.title.setText(getString(R.string.qc_text_149))
        // A missing "url" leaves the view blank; a null or empty "web_title" keeps the default
        // title.
        val url = intent.extras?.getString("url")
        val webTitle = intent.extras?.getString("web_title")
        if (!webTitle.isNullOrEmpty()) {
            binding.titleBar.title.setText(webTitle)
        }
        binding.titleBar.title.setOnClickListener(DelegatingClickListener(this, 28))
        XLog.e(url)

        val settings = binding.webView.settings
        // 支持javascript
        settings.javaScriptEnabled = true
        // 设置可以访问文件
        settings.allowFileAccess = true
        // 设置缩放
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        // 设置布局大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 设置编码
        settings.defaultTextEncodingName = "utf-8"
        // 设置缓存模式
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        //加载需要显示的网页
        url?.also { binding.webView.loadUrl(it) }
    }
}
