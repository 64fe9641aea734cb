/*
 * Drives the game list and the game web page under Robolectric against StandInRing, which is
 * connected fresh before each test and disconnected after it. The list test checks three things:
 * opening the list sends a touch control request, seven rows bind with the games' names, and a
 * tapped row starts GameWebActivity with that game's URL under the "gameUrl" extra. The web test
 * builds the page from such an intent and checks that a posted ring game event becomes a
 * JavaScript call on the loaded page.
 */
package com.branorel.smart.ui.device.game

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.base.event.RingGameDataEvent
import com.branorel.smart.base.pref.UserConfig
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.TouchControlReq
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ring's games: the list asks the ring for its touch setting and shows the games; a game runs
 * in the web screen, where a tap on the ring reaches the page as a tap.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensGameTest {

    @Before
    fun ring() {
        // Disconnecting and resetting first keeps a link or recorded commands left by an earlier
        // test out of this test's checks.
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; save() }
        // The address is stored as the bound device before the direct connect, so the app treats
        // StandInRing as its own ring.
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        // Idling lets the connection's main-thread callbacks finish before any activity is built.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gameListShowsTheGamesAndOpensTheTappedOne() {
        val activity = Robolectric.buildActivity(GameListActivity::class.java).setup().get()
        // Idle so that the request sent while the list is created has reached StandInRing before
        // its received frames are searched.
        shadowOf(Looper.getMainLooper()).idle()

        // The ring was asked for its touch setting.
        assertTrue(StandInRing.getInstance().received.any { it[0] == TouchControlReq.KEY })
        val list = activity.binding.rcvGameList
        // An exact 1080 by 1920 measure and layout make the RecyclerView create its view holders;
        // without this, findViewHolderForAdapterPosition returns null and the !! fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(7, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.games[0].name, first.findViewById<TextView>(com.branorel.smart.R.id.tv_game_name)!!.text.toString())

        first.performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the second tap below is
        // read from its own intent and not from this one.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GameWebActivity::class.java.name, next.component!!.className)
        // The page opened is the tapped game's.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row 1 must carry games[1].url, which shows that the URL comes from the tapped position
        // and not from a fixed game.
        assertEquals(activity.games[1].url, shadowOf(activity).nextStartedActivity.getStringExtra("gameUrl"))
    }

    @Test
    fun aTapOnTheRingReachesTheGamePageAsATap() {
        val url = "http://127.0.0.1/game/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWebActivity::class.java)
            .putExtra("gameUrl", url)
        val activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.binding.webView)
        // The page loads the extra's URL while it is created, so lastLoadedUrl equal to it shows
        // that the extra passed through unchanged.
        assertEquals(url, web.lastLoadedUrl)

        EventBus.getDefault().post(RingGameDataEvent())
        shadowOf(Looper.getMainLooper()).idle()
        // A default-constructed event is enough here, and this exact script string is what the
        // page is given for it; the idle before the check lets a main-thread delivery run.
        assertEquals("handleTap(100, 150);", web.lastEvaluatedJavascript)
    }
}
