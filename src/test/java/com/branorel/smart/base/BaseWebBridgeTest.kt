/*
 * Drives ShowWebActivity's JS bridge from the app side. The activity loads a game page from the
 * assets, and the test then calls the MainJavascriptInterface registered as
 * "WebViewJavascriptBridge", as the page would. The answer to a page call is read as the
 * javascript: URL the view loaded last, and a StartGameHintEvent is caught with a temporary
 * EventBus subscriber. A pending app callback placed in CustomWebView.callbacks must run once when
 * the page responds with its id.
 */
package com.branorel.smart.base

import android.content.Intent
import android.webkit.WebView
import com.branorel.smart.base.event.StartGameHintEvent
import com.branorel.smart.base.jsbridge.CustomWebView
import com.branorel.smart.base.jsbridge.OnBridgeCallback
import com.branorel.smart.R
import com.branorel.smart.ui.activity.ShowWebActivity
import com.branorel.smart.ui.device.game.MainJavascriptInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web screen's JS bridge: what the page calls reaches the app, and the app's answer reaches the page. */
@RunWith(RobolectricTestRunner::class)
class BaseWebBridgeTest {

    /**
     * Builds and sets up the activity with the page under the "showUrl" extra, and returns it
     * together with its CustomWebView.
     */
    private fun openPage(): Pair<ShowWebActivity, CustomWebView> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowWebActivity::class.java)
            .putExtra("showUrl", "file:///android_asset/game/index.html")
        val activity = Robolectric.buildActivity(ShowWebActivity::class.java, intent).setup().get()
        return activity to activity.findViewById<CustomWebView>(R.id.webView)!!
    }

    @Test
    fun pageCallReachesAppAndItsAnswerGoesBack() {
        val (_, webView) = openPage()
        // The shadow records loaded URLs and added JavaScript interfaces, and no page script runs.
        // Both directions are checked through those records.
        val shadow = shadowOf(webView as WebView)
        assertEquals("file:///android_asset/game/index.html", shadow.lastLoadedUrl)

        // The page calls the object it sees as window.WebViewJavascriptBridge.
        val pageSide = shadow.getJavascriptInterface("WebViewJavascriptBridge") as MainJavascriptInterface
        // The reply comes back as a loaded javascript: URL whose JSON carries the callbackId
        // "cb_7" given here.
        pageSide.submitFromWeb("{\"score\":12}", "cb_7")
        val answer = shadow.lastLoadedUrl
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("))
        assertTrue(answer, answer.contains("\"callbackId\":\"cb_7\""))

        val hints = mutableListOf<StartGameHintEvent>()
        val listener = object {
            @Subscribe
            fun on(event: StartGameHintEvent) {
                hints += event
            }
        }
        // EventBus delivers on the posting thread by default, so hints is filled before the
        // assert. Unregistering in finally keeps the listener off the default bus even if the call
        // throws.
        EventBus.getDefault().register(listener)
        try {
            pageSide.showStartHint()
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertEquals(1, hints.size)
    }

    @Test
    fun pageFinishedInjectsBridgeScriptAndPageAnswersReachTheAppCallback() {
        val (_, webView) = openPage()
        val shadow = shadowOf(webView as WebView)
        // onPageFinished is called by hand because no page really loads. The script it injects is
        // the last URL loaded.
        shadow.webViewClient.onPageFinished(webView, "file:///android_asset/game/index.html")
        assertTrue(shadow.lastLoadedUrl.startsWith("javascript:(function(){"))

        // An app call waiting for the page: the page's response(data, id) runs its callback once.
        val got = mutableListOf<String>()
        webView.callbacks["app_1"] = OnBridgeCallback { got += it }
        val pageSide = shadow.getJavascriptInterface("WebViewJavascriptBridge") as MainJavascriptInterface
        // The second response with the same id reaches no callback, so got holds only "ok".
        pageSide.response("ok", "app_1")
        pageSide.response("again", "app_1")
        assertEquals(listOf("ok"), got)
    }
}
