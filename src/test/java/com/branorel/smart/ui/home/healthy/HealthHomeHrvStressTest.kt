package com.branorel.smart.ui.home.healthy

import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.HRVReq
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A pull on the home tab reads today's HRV and stress from the ring (today's sync, after sleep),
 * stores them, and their cards show them; the temperature card shows the latest stored reading.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHomeHrvStressTest {

    /**
     * Today's date, fixed when the class is instantiated; the rows stored and deleted are keyed by
     * its y_M_D string.
     */
    private val today = DateUtil()

    @After
    fun clearToday() {
        clearHrvAndStress()
        val temperature = TemperatureRepository.getInstance().appManualTemperatureDao
        // Deletes only the temperature rows found for the range from today to today.
        temperature.deleteList(temperature.queryByDate(today.y_M_D, today.y_M_D))
    }

    @Test
    fun aPullSyncsTodaysHrvAndStressAndTheirCardsShowThem() {
        bindStandInRing()
        // Seconds at today's 00:00, the start time of both records, as an Int for u32.
        val midnight = DateUtil(today.year, today.month, today.day).unixTimestamp.toInt()
        // today's HRV every 30 minutes from midnight: 40, then 52 at 01:00, the last held
        StandInRing.getInstance().addRecord(HRVReq.KEY, byteArrayOf(1) + u32(midnight) + byteArrayOf(30, 40, 0, 52, 0))
        // today's stress every 30 minutes: 20, 40, 60 (none at 01:00): its average is 40
        StandInRing.getInstance().addRecord(PressureReq.KEY, byteArrayOf(1) + u32(midnight) + byteArrayOf(30, 20, 40, 0, 60))
        // two temperatures measured today, 36.4 at 08:00 and 36.8 at 09:00
        TemperatureRepository.getInstance().appManualTemperatureDao.insertAll(listOf(8 to 36.4f, 9 to 36.8f).map { (h, t) ->
            AppTemperatureEntity(StandInRing.ADDRESS, today.y_M_D, midnight + h * 3600, t)
        })
        // Stores the card list for the ring with entries -1, 3, 5 and 13, four entries to match
        // the four adapter items waited for below.
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport",
            listOf(-1, 3, 5, 13).associateWith { ItemEntity("", true, it) }.toJson()))

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        // Waits for the adapter to hold four items before pulling.
        idleUntil("the cards") { home.healthyAdapter.data.size == 4 }
        pull(home)
        // Each stored value is its record's samples after the interval byte, joined by commas:
        // bytes 30,40,0,52,0 give "40,0,52,0".
        idleUntil("today's HRV and stress stored") {
            HRVRepository.getInstance().hrvDetailDao.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.value == "40,0,52,0" &&
                PressureRepository.getInstance().pressureDetailDao.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.value == "20,40,0,60"
        }
        awaitTodaysHrvAndStressCards(home)
        // "20-60" is the lowest and highest stress samples, with the 0 at 01:00 not counted.
        assertEquals("20-60", HomeTab(home.binding).cardPressure.findViewById<TextView>(R.id.tv_pressure_range_value)!!.text.toString())
        // Of the two stored readings, the later one (36.8 at 09:00) is shown.
        assertEquals("36.8", HomeTab(home.binding).cardTemperature.findViewById<TextView>(R.id.home_body_temp_value)!!.text.toString())
    }
}
