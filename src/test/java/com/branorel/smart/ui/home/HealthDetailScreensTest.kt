/*
 * Opens detail screens under Robolectric for yesterday, passed as a timestamp extra, after writing
 * that day's readings into the app's manual heart and temperature tables under the StandInRing
 * address. Each test's rows are deleted afterwards. Because the screens load their data off the
 * main thread, idle() alternates sleeps with looper idling before the lists are read. The guide
 * test only checks which screen a button starts.
 */
package com.branorel.smart.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.guide.BackgroundRunningGuideOneActivity
import com.branorel.smart.ui.home.guide.BackgroundRunningGuideTwoActivity
import com.branorel.smart.ui.home.heart.AppHeartDetailActivity
import com.branorel.smart.ui.home.temperature.AppTemperatureDetailActivity
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import com.google.android.material.tabs.TabLayout
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The detail screens of the measurements taken in the app (heart rate; temperature by kind, its
 * tabs switching the kind) list the day's readings; the background-running guide leads on to its
 * second level.
 */
@RunWith(RobolectricTestRunner::class)
class HealthDetailScreensTest {

    /**
     * Built from today's year, month and day and then moved one day back; its y_M_D, zeroTime and
     * unixTimestamp feed the rows, the cleanup and the extra.
     */
    private val yesterday = DateUtil().let { DateUtil(it.year, it.month, it.day) }.also { it.addDay(-1) }

    /**
     * Ten rounds of idling plus 50 ms sleeps, about half a second, for work that finishes off the
     * main thread.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Sets the target by package and class name and adds the timestamp extra as an Int, so every
     * screen opened here gets it.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent = Intent()) =
        Robolectric.buildActivity(screen, intent.setClassName("com.branorel.smart", screen.name)
            .putExtra("timestamp", yesterday.unixTimestamp.toInt())).setup().get()

    @Before
    fun bindRing() {
        // Both address fields point at the ring, so the screens query its rows.
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().save()
    }

    @After
    fun clearDay() {
        // Deletes only yesterday's rows, found by passing that day as both ends of the query
        // range.
        val heart = HeartRateDetailRepository.getInstance().appManualHeartDao
        heart.deleteList(heart.queryByDate(yesterday.y_M_D, yesterday.y_M_D))
        val temperature = TemperatureRepository.getInstance().appManualTemperatureDao
        temperature.deleteList(temperature.queryByDate(yesterday.y_M_D, yesterday.y_M_D))
    }

    @Test
    fun appHeartDetailListsTheDaysMeasurements() {
        // One reading 36000 s after the day's zeroTime, with value 88.
        HeartRateDetailRepository.getInstance().appManualHeartDao
            .insert(AppHeartEntity(StandInRing.ADDRESS, yesterday.y_M_D, yesterday.zeroTime + 36000, 88))
        val detail = open(AppHeartDetailActivity::class.java)
        idle()
        val binding = detail.window.decorView
        val list = binding.findViewById<androidx.recyclerview.widget.RecyclerView>(com.branorel.smart.R.id.rcv_heart_rate_detail)!!
        assertEquals(1, list.adapter!!.itemCount)
        // With a row present, the empty view is hidden.
        assertEquals(View.GONE, binding.findViewById<View>(com.branorel.smart.R.id.no_data_view)!!.visibility)
    }

    @Test
    fun appTemperatureDetailListsTheKindOfItsTab() {
        val dao = TemperatureRepository.getInstance().appManualTemperatureDao
        // Three readings a minute apart: one skin reading and two body readings.
        val at = (yesterday.zeroTime + 36000).toInt()
        dao.insert(AppTemperatureEntity(StandInRing.ADDRESS, yesterday.y_M_D, at, 33.5f, TemperatureDisplayMode.SKIN.toManualTemperatureType()))
        dao.insert(AppTemperatureEntity(StandInRing.ADDRESS, yesterday.y_M_D, at + 60, 36.6f, TemperatureDisplayMode.BODY.toManualTemperatureType()))
        dao.insert(AppTemperatureEntity(StandInRing.ADDRESS, yesterday.y_M_D, at + 120, 36.8f, TemperatureDisplayMode.BODY.toManualTemperatureType()))
        val detail = open(AppTemperatureDetailActivity::class.java, Intent()
            .putExtra("extra_temperature_mode", TemperatureDisplayMode.SKIN.value)
            .putExtra("extra_enable_mode_switch", true))
        idle()
        val root = detail.window.decorView
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(com.branorel.smart.R.id.rcv_heart_rate_detail)!!
        // Opened in skin mode, the list holds only the one skin reading.
        assertEquals(1, list.adapter!!.itemCount)
        // The body tab (the first) lists the body readings.
        val tabs = root.findViewById<TabLayout>(com.branorel.smart.R.id.tab_layout)!!
        // Selecting tab 0 switches to body, and the list reloads with the two body readings.
        tabs.getTabAt(0)!!.select()
        idle()
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun backgroundRunningGuideLeadsToItsSecondLevel() {
        val guide = open(BackgroundRunningGuideOneActivity::class.java)
        // The go-setting button starts the second level of the guide.
        guide.binding.tvGoSetting.performClick()
        assertEquals(BackgroundRunningGuideTwoActivity::class.java.name,
            shadowOf(guide).nextStartedActivity.component!!.className)
    }
}
