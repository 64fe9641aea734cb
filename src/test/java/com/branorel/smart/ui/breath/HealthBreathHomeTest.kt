/*
 * Walks the breathing home screen under Robolectric: a record inserted straight into the DAO must
 * reach the home card, and taps on the title bar, a category and a method must each queue the
 * expected next activity. The next page is then built from the queued intent, so each page gets
 * the extras the previous one sent. The second case builds the records page, recreates it and
 * checks that it ends up with exactly one DayBreathFragment.
 */
package com.branorel.smart.ui.breath

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.breath.record.DayBreathFragment
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The breathing home: the last training day on its card, a category opened with its methods, a
 * method opened in its settings, the records opened from the title bar; turned, the records page
 * shows its day list once.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBreathHomeTest {

    /**
     * RecyclerView makes its child rows only during a layout pass, and Robolectric runs none on
     * its own; without this, getChildAt(0) returns null. measure(0, 0) passes UNSPECIFIED specs,
     * and the layout gives the list a 1080 x 1920 frame.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun homeShowsTheLastDayAndLeadsToACategoryAndAMethod() {
        val ring = "AA:BB:CC:DD:EE:26"
        // The record's deviceAddress must match this address, since the home card reads only the
        // last training day of this ring.
        UserConfig.getInstance().deviceAddressNoClear = ring
        // The record is written through recordDao directly, so it is stored before the home
        // activity starts to load. It runs 304 s with an average heart rate of 66, the number the
        // card must show.
        BreathTrainingRepository.getInstance().recordDao.insert(
            BreathTrainingRecordEntity(
                methodId = "classic_478", methodName = "", categoryId = "classic", categoryName = "",
                deviceAddress = ring, startTime = 1_765_700_000, endTime = 1_765_700_304, durationMinutes = 5,
                backgroundAudioId = "", backgroundAudioName = null, averageHeartRate = 66, subjectiveFeeling = null,
                inhaleSeconds = 4, holdAfterInhaleSeconds = 7, exhaleSeconds = 8, holdAfterExhaleSeconds = 0,
                cycleSeconds = 19, groupCount = 16,
            )
        )
        val home = Robolectric.buildActivity(BreathHomeActivity::class.java).setup().get()
        // The card is filled asynchronously. Each pass runs the posted main-looper work and sleeps
        // 20 ms. tries++ < 200 compares before it increments, so the loop gives up after at most
        // 200 passes (about 4 s), and the assertion below then reports the failure.
        var tries = 0
        while (home.binding.layoutRecentData.visibility != View.VISIBLE && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, home.binding.layoutRecentData.visibility)
        assertEquals(true, home.binding.tvRecentAverage.text.startsWith("66"))

        // nextStartedActivity pops the intent off Robolectric's queue, so the records intent is
        // consumed here and the next read sees only the category intent.
        home.binding.titleBar.rightImage.performClick()
        assertEquals(BreathRecordActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.binding.recyclerCategories.laidOut().getChildAt(0)!!.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(BreathCategoryActivity::class.java.name, open.component!!.className)

        // The category page is built from the queued intent, so it receives exactly the extras the
        // home list sent.
        val category = Robolectric.buildActivity(BreathCategoryActivity::class.java, open).setup().get()
        val methods = category.findViewById<RecyclerView>(com.branorel.smart.R.id.recycler_methods)!!.laidOut()
        assertEquals(true, methods.adapter!!.itemCount > 0)
        methods.getChildAt(0)!!.performClick()
        val setting = shadowOf(category).nextStartedActivity
        assertEquals(BreathSettingActivity::class.java.name, setting.component!!.className)
        // The settings page can load its method only from this extra, so an empty id would leave
        // it with nothing to show.
        assertEquals(true, setting.getStringExtra(BreathExtras.EXTRA_METHOD_ID)!!.isNotEmpty())
    }

    @Test
    fun recordsPageTurnedShowsItsDayListOnce() {
        val home = Robolectric.buildActivity(BreathHomeActivity::class.java).setup().get()
        home.binding.titleBar.rightImage.performClick()
        // the phone turned on the records page: it is built again from its saved state
        val records = Robolectric.buildActivity(BreathRecordActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, records.supportFragmentManager.fragments.count { it is DayBreathFragment })
    }
}
