/*
 * Saves a ring's settings through DeviceSettingViewModel and reads them back through
 * DeviceSettingRepository's flows, taking the first value of each. The drink slot set at index 2
 * must come back with the array still DRINK_SLOTS long. A second save of the edited read-back
 * object replaces the first save.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.bean.device.DrinkBean
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.device.vm.DeviceSettingViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A ring's settings saved by the settings screen's view model are read back whole through the
 * repository; a later save of the same ring replaces them, and another ring has none.
 */
@RunWith(RobolectricTestRunner::class)
class DataDeviceSettingJobsTest {
    @Test
    fun settingsAreSavedAndReadBack() = runBlocking {
        val repo = DeviceSettingRepository.getInstance()
        val vm = DeviceSettingViewModel(repo)
        val ring = "AA:BB:CC:DD:EE:02"
        val setting = DeviceSetting().apply {
            timeFormat = 1
            hrDetection = true
            hrInterval = 30
            // 9 * 60 + 30 = 570, the value the read-back drink slot is compared with.
            drinkArray[2] = DrinkBean("", 9 * 60 + 30, true)
            alarmList.add(AlarmBean(0, 450, "up", true, 0x1f))
        }
        vm.saveSetting(ring, setting)

        val back = repo.getDeviceSetting(ring).first()!!
        assertEquals(1, back.timeFormat)
        assertEquals(true, back.hrDetection)
        assertEquals(30, back.hrInterval)
        assertEquals(DrinkBean("", 570, true), back.drinkArray[2])
        assertEquals(DeviceSetting.DRINK_SLOTS, back.drinkArray.size)
        assertEquals(0x1f, back.alarmList.single().week)

        back.timeFormat = 0
        vm.saveSetting(ring, back)
        assertEquals(0, repo.queryDeviceSetting(ring).first()!!.timeFormat)
        // A ring that was never saved yields a null first value rather than an empty setting.
        assertNull(repo.getDeviceSettingFlow("AA:BB:CC:DD:EE:03").first())
    }
}
