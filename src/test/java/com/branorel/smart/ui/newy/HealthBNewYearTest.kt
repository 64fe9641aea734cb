package com.branorel.smart.ui.newy

import android.app.Activity
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.ui.newy.activity.SquatsActivity
import com.branorel.smart.ui.newy.activity.StretchingActivity
import com.branorel.smart.ui.newy.activity.SwimmingActivity
import com.branorel.smart.ui.newy.activity.WeightliftingActivity
import com.branorel.smart.ui.newy.activity.YogGoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The new-year screens open from the manifest and each shows its own title. */
@RunWith(RobolectricTestRunner::class)
class HealthBNewYearTest {

    @Test
    fun eachNewYearScreenOpensWithItsTitle() {
        val screens = listOf(
            Triple(SwimmingActivity::class.java, R.id.tv_4, R.string.qc_muslim_4),
            Triple(SquatsActivity::class.java, R.id.tv_23, R.string.qc_muslim_23),
            Triple(StretchingActivity::class.java, R.id.tv_31, R.string.qc_muslim_31),
            Triple(WeightliftingActivity::class.java, R.id.tv_32, R.string.qc_muslim_32),
            Triple(YogGoActivity::class.java, R.id.tv_6, R.string.qc_muslim_6),
        )
        for ((cls, viewId, textId) in screens) {
            val activity: Activity = Robolectric.buildActivity(cls).setup().get()
            val title = activity.findViewById<TextView>(viewId)!!
            assertEquals(cls.simpleName, activity.getString(textId), title.text.toString())
        }
    }
}
