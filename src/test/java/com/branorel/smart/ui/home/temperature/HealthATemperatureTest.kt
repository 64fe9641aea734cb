package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The temperature screens show a day's readings as the database holds them: the detail screen
 * lists every reading of the day it is given, in °C or in °F as the user chose.
 */
@RunWith(RobolectricTestRunner::class)
class HealthATemperatureTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private val yesterday = DateUtil(today.year, today.month, today.day).also { it.addDay(-1) }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }

    @Before
    fun bindRing() {
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().temperatureEnabled = false
        UserConfig.getInstance().save()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
    }

    private fun store(day: DateUtil, hour: Int, value: Float) {
        TemperatureRepository.getInstance().appManualTemperatureDao.insert(
            AppTemperatureEntity(StandInRing.ADDRESS, day.y_M_D, (day.zeroTime + hour * 3600).toInt(), value, 0)
        )
    }

    private fun rowValues(activity: TemperatureDataDetailActivity): List<String> {
        val list = activity.binding.rcvTemperatureDetail
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.temperature_value)!!.text.toString() }
    }

    @Test
    fun detailScreenListsTheDaysReadingsInTheChosenUnit() {
        store(yesterday, 9, 36.5f)
        store(yesterday, 15, 37.0f)
        store(today, 8, 36.1f)
        val intent = Intent().setClassName("com.branorel.smart", TemperatureDataDetailActivity::class.java.name)
            .putExtra("timestamp", yesterday.unixTimestamp.toInt())
            .putExtra("extra_temperature_mode", TemperatureDisplayMode.SKIN.value)
        val detail = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        val celsius = detail.getString(R.string.qc_text_27)
        assertEquals(listOf("36.5$celsius", "37.0$celsius"), rowValues(detail))
        assertEquals(View.GONE, detail.binding.noDataView.visibility)
        // A past day offers no refresh from the ring.
        assertEquals(View.GONE, detail.binding.titleBar.rightText.visibility)

        // In Fahrenheit: 36.5 °C is 97.7 °F.
        UserConfig.getInstance().temperatureEnabled = true
        val fahrenheit = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals("97.7" + detail.getString(R.string.qc_text_28), rowValues(fahrenheit).first())
    }

    @Test
    fun detailScreenOfADayWithoutReadingsSaysSo() {
        val intent = Intent().setClassName("com.branorel.smart", TemperatureDataDetailActivity::class.java.name)
            .putExtra("timestamp", today.unixTimestamp.toInt())
        val detail = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.VISIBLE, detail.binding.noDataView.visibility)
        assertEquals(View.VISIBLE, detail.binding.titleBar.rightText.visibility)
    }
}
