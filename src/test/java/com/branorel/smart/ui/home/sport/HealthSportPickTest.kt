package com.branorel.smart.ui.home.sport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.ui.home.sleep.SleepDescActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sport picker lists the sport types, narrows them to those whose name holds the search text
 * (the clear button brings them all back) and hands the tapped sport back to its caller; the sleep
 * description screen shows the pair of texts of the figure it was opened for.
 */
@RunWith(RobolectricTestRunner::class)
class HealthSportPickTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    @Test
    fun searchNarrowsTheListAndTheTappedSportIsReturned() {
        val controller = Robolectric.buildActivity(SportGoActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_sport_type)!!
        val all = list.adapter!!.itemCount
        assertEquals(activity.sportIds.size, all)

        // The texts hold their own names here: sport 6 is named qc_text_338.
        activity.findViewById<EditText>(R.id.et_search)!!.setText("QC_TEXT_338")
        idle()
        assertEquals(listOf(6), activity.sportIds.toList())
        list.layOut()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.qc_text_338), row.findViewById<TextView>(R.id.tv_sport_name)!!.text.toString())

        row.performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(6, result.resultIntent.getIntExtra("sport_id", 0))
        assertTrue(activity.isFinishing)

        activity.findViewById<View>(R.id.iv_clean)!!.performClick()
        idle()
        assertEquals(all, list.adapter!!.itemCount)
    }

    @Test
    fun sleepDescriptionShowsTheTextsOfItsFigure() {
        val intent = Intent().putExtra("descType", 3)
        val activity = Robolectric.buildActivity(SleepDescActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.ring_text_mine_87), activity.binding.tvInfo2.text.toString())
        assertEquals(activity.getString(R.string.ring_text_mine_88), activity.binding.tv2.text.toString())
    }
}
