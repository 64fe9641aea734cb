package com.branorel.smart.ui.base.watch

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.device.toOneKeySupportOrNull
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ring's SetTime reply, as DeviceInitResponse hands it on: the
 * measurements it supports are kept as OneKeySupport, and the health cards gain the blood-oxygen
 * (4) and pressure (5) cards while blood sugar (12), not supported, is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class DataRingInitJobsTest {
    @Test
    fun setTimeReplyKeepsSupportAndAddsCards() = runBlocking {
        val mac = "AA:BB:CC:DD:EE:41"
        UserConfig.getInstance().deviceAddressNoClear = mac
        // This ring reports one kind of temperature (a ring synced earlier may have reported both).
        UserConfig.getInstance().supportTemperatureBoth = false
        val bits = (1L shl 0) or (1L shl 4) or (1L shl 24) // temperature, blood oxygen, pressure
        val rsp = SetTimeRsp()
        rsp.acceptData(byteArrayOf(bits.toByte(), (bits shr 8).toByte(), (bits shr 16).toByte(), (bits shr 24).toByte(), 6, 20, 0, 0, 0, 0))

        SetTimeResponseAction(rsp, DeviceCmdInit.instance).execute()

        val support = UserConfig.getInstance().oneKeySupport.toOneKeySupportOrNull()!!
        assertEquals(mac, support.mac)
        assertTrue(support.supportTemp && support.supportBloodOxygen && support.supportPressure)
        assertFalse(support.supportBloodPressure)
        val cards = DeviceSupportRepository.getInstance().getDeviceSupport(mac).first()
        assertTrue(cards.containsKey(4) && cards.containsKey(5) && cards.containsKey(13))
        assertFalse(cards.containsKey(12))
    }
}
