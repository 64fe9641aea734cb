package com.branorel.smart.ui.device.touch

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.os.Looper
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ring's touch control: the page shows what the stand-in ring holds (the app its touch drives,
 * its sleep time).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTouchJobsTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        bindStandInRing()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        looper.idle()
    }

    @Test
    fun touchStateTheRingHoldsIsShownOnTheTouchPage() {
        // The ring's touch drives the music app and sleeps after 3.
        CommandHandle.getInstance().executeReqCmdNoCallback(TouchControlReq.getWriteInstance(1, true, 1, 3))

        val page = Robolectric.buildActivity(TouchActivity::class.java).setup().get()
        looper.idle()

        // The apps the ring's init sequence reported it supports (all of them), off last.
        assertEquals(listOf(1, 2, 4, 3, 5, 8, 10, 0), page.dataList.map { it.appType })
        assertEquals(listOf(true) + List(7) { false }, page.dataList.map { it.check })
        assertEquals(3, page.count)
        assertEquals(1, UserConfig.getInstance().touchAppType)
        assertEquals(page.getString(R.string.ring_text_mine_180, "3"), page.binding.textMin.text.toString())
        assertEquals(8, page.binding.rcvFunction.adapter!!.itemCount)
    }
}
