package com.branorel.smart.ui.home.healthy

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.base.watch.bindThroughTheBindScreen
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.base.watch.forgetCards
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new user's ring start-up: both of its replies edit the stored card list (the time reply adds
 * the blood oxygen card, the functions reply the prayer and breath cards), and the home tab shows
 * the cards of both. A ring bound from the bind screen on a phone with no card list stored (its
 * defaults are stored before the replies edit them) shows today's HRV and stress on their cards.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHomeStartUpCardsTest {

    @After
    fun forgetRingItsDaysAndItsCards() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        forgetBoundRing()
        clearHrvAndStress()
        forgetCards()
    }

    @Test
    fun theRingsStartUpKeepsTheCardsOfBothItsRepliesAndTheHomeTabShowsThem() {
        // no card list stored: the bind waits (awaitRingInit) until the list the app stores holds the cards of both replies
        bindStandInRing()

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        idleUntil("the cards of both on the home tab") {
            runCatching { HomeTab(home.binding).run { cardBloodOxygen; cardMuslim; cardBreath } }.isSuccess
        }
    }

    @Test
    fun aRingBoundFromTheBindScreenWithNoCardsStoredShowsTodaysHrvAndStressOnTheHomeTab() {
        forgetCards()
        forgetBoundRing()
        UserConfig.getInstance().apply { deviceAddress = ""; deviceName = ""; save() }
        StandInRing.getInstance().holdTodaysAndYesterdaysHrvAndStress()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

        bindThroughTheBindScreen(main)
        awaitTodaysHrvAndStressCards(home)
    }
}
