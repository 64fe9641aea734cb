/*
 * Stores two ECG records for one ring address, opens the list screen and walks it through listing,
 * tab filtering, opening a row and a confirmed delete of everything. The list fills from queries
 * that finish later, so settle polls each expected state while advancing the main looper. No
 * window lays the RecyclerView out in this test, so it is measured and laid out by hand before its
 * rows are read.
 */
package com.branorel.smart.ui.home.ecg

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The ECG list screen lists the ring's measurements newest first, filters them by result type
 * with its tabs, opens one in the detail screen and deletes the checked ones after asking.
 */
@RunWith(RobolectricTestRunner::class)
class HealthEcgListTest {

    /**
     * Polls until the condition holds or 100 rounds pass, each round advancing the looper clock 50
     * ms and pausing 10 ms for other threads. It never fails on its own; the assertion after each
     * call reports a timeout.
     */
    private fun settle(until: () -> Boolean) {
        var waited = 0
        // waited++ is evaluated only while until() is false, so the count rises only on rounds
        // that are still waiting.
        while (!until() && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun listsFiltersOpensAndDeletesMeasurements() {
        // An address used only here keeps these records apart from other tests' rings.
        val ring = "AA:BB:CC:DD:EE:16"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repository = EcgRepository.getInstance()
        // The second record has the larger unix time, so newest first puts the type 2 record in
        // row 0.
        repository.insert(QcEcgEntity(ring, "2025-12-06", 1, "1,2,3", 1_765_000_000L, 72))
        repository.insert(QcEcgEntity(ring, "2025-12-07", 2, "4,5,6", 1_765_100_000L, 81))

        val activity = Robolectric.buildActivity(EcgListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        settle { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out a 1080x1920 box creates the child views, so getChildAt can
        // return rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // newest first: the type 2 record
        assertEquals("ecg_text_2", list.getChildAt(0)!!.findViewById<TextView>(R.id.tv_ecg_type)!!.text.toString())
        // 81 is the heart rate stored with the type 2 record.
        assertEquals("qc_text_379 81 qc_text_89", list.getChildAt(0)!!.findViewById<TextView>(R.id.tv_avg_heart_last)!!.text.toString())

        // the type 1 tab shows only that record
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        // Tab 1 must narrow the list to the one type 1 record, and tab 0 brings both back.
        tabs.getTabAt(1)!!.select()
        settle { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        tabs.getTabAt(0)!!.select()
        settle { list.adapter?.itemCount == 2 }

        // a row opens the detail screen with that record
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // After the relayout, row 1 is the older type 1 record, which the detail screen must show
        // with its 72.
        list.getChildAt(1)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EcgDetailActivity::class.java.name, started.component!!.className)
        // The detail screen is built from the recorded intent, so it has to find its record
        // through that intent alone.
        val detail = Robolectric.buildActivity(EcgDetailActivity::class.java, started).setup().get()
        assertEquals("ecg_text_1", detail.findViewById<TextView>(R.id.tv_type)!!.text.toString())
        assertEquals("qc_text_379 72 qc_text_89", detail.findViewById<TextView>(R.id.tv_avg_heart)!!.text.toString())

        // edit, check all, delete after confirming
        activity.findViewById<View>(R.id.tvRightImage)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cls_control)!!.visibility)
        // Check all selects both rows. Delete only opens the dialog, and the records go only after
        // its positive button.
        activity.findViewById<View>(R.id.tv_check_all)!!.performClick()
        activity.findViewById<View>(R.id.tv_delete)!!.performClick()
        // Runs the queued dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A null from queryLast means no record is left for this ring.
        settle { repository.queryLast(ring) == null }
        assertNull(repository.queryLast(ring))
        assertEquals(0, list.adapter!!.itemCount)
        // The empty-state view appears once the adapter holds no rows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cls_no_data)!!.visibility)
    }
}
