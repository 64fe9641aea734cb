/*
 * Hosts a game page in a bridge web view. setupViews sets the client, the settings and the
 * JavaScript interface before calling loadUrl. Back presses walk the page history first and then
 * leave the screen. Event bus messages arrive on the main thread and are turned into the same
 * actions as the screen's button and listener.
 */
package com.branorel.smart.ui.device.game

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.branorel.smart.R
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RingGameDataEvent
import com.branorel.smart.base.event.StartGameHintEvent
import com.branorel.smart.base.jsbridge.BridgeUtil
import com.branorel.smart.databinding.ActivityWebGameBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.b8.GameWebClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Runs a game page ("gameUrl") in the bridge web view. A tap on the ring (RingGameDataEvent) is
 * handed to the page as a tap, through the send button; the page's start hint shows a toast.
 */
class GameWebActivity : BaseActivity() {

    lateinit var binding: ActivityWebGameBinding

    /**
     * Stays empty when the extra is missing, and then no page is loaded.
     */
    private var gameUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // Disabling this callback before dispatching again lets the default back handling
                // run. Otherwise it would call this callback again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_64)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        gameUrl = intent.extras?.getString("gameUrl") ?: ""
        XLog.d(gameUrl)
        // RingGameDataEvent triggers this same listener through performClick.
        binding.button.setOnClickListener(GameWebClickListener(this, 0))
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs after every finished page load, including back navigation, so each page gets
            // the script.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This client replaces the bridge's own, so the bridge script is injected here.
                view?.loadUrl("javascript:" + BridgeUtil.getBridgeScript(this@GameWebActivity))
            }
        }
        // Needed both by the game page and by the injected bridge script.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Lays the page out at its own viewport width, and overview mode zooms it out to fit the
        // screen.
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.apply {
            // Android exposes an added interface only to pages loaded afterwards, so this must
            // come before loadUrl.
            addJavascriptInterface(
                MainJavascriptInterface(binding.webView.callbacks, binding.webView),
                "WebViewJavascriptBridge"
            )
            setGson(Gson())
            if (gameUrl.isNotEmpty()) loadUrl(gameUrl)
        }
    }

    /**
     * The main thread is required here, since WebView and view clicks must be used from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Other event types are ignored, and super is not called.
        when (messageEvent) {
            is RingGameDataEvent -> binding.button.performClick()
            is StartGameHintEvent -> GameWebClickListener(this, 1).onClick(binding.webView)
        }
    }
}
