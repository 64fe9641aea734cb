package com.branorel.smart.ui.base.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The base chart views: they lay out their data, draw, and report the reading under the touch. */
@RunWith(RobolectricTestRunner::class)
class BaseChartViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun <T : View> T.laidOut(width: Int, height: Int): T {
        if (parent == null) FrameLayout(context).addView(this, ViewGroup.LayoutParams(width, height))
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
        return this
    }

    private fun View.touch(action: Int, x: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100f, 0))
    }

    @Test
    fun temperatureChartReportsTheReadingUnderTheTouchAndZeroWhereThereIsNone() {
        val chart = QTemperatureLineChartView(context).laidOut(1440, 400)
        chart.setTemperatureData(
            arrayListOf(QTemperatureLineChartView.TemperatureDataBean(600, 36.5f), QTemperatureLineChartView.TemperatureDataBean(615, 37.1f)),
            false, false)
        chart.laidOut(1440, 400)
        val picked = mutableListOf<Pair<Int, Float>>()
        chart.setSelectedListener { picked += it.minute to it.temperature }
        // the touch x maps over the whole width: x 614 is minute 614, nearest reading 615
        chart.touch(MotionEvent.ACTION_DOWN, 614f)
        // minute 1200 holds no reading: the nearest half-hour slot is reported with 0
        chart.touch(MotionEvent.ACTION_MOVE, 1195f)
        chart.touch(MotionEvent.ACTION_UP, 1195f)
        assertEquals(listOf(615 to 37.1f, 1200 to 0f), picked)
        // the marker follows the snapped minute
        assertEquals((chart.horizontalPadding + (1440 - 2 * chart.horizontalPadding) * 1200 / 1440).toFloat(), chart.selectedX, 0.01f)
        val bitmap = Bitmap.createBitmap(1440, 400, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
    }
}
