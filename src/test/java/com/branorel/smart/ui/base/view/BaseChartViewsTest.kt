/*
 * Each chart is laid out at a fixed size, given data, and touched with made-up motion events; the
 * test records what its listener reports and then draws it to a bitmap. Drawing checks only that
 * nothing throws. The popup menu is shown over a plain activity, and its dimming and row clicks
 * are checked. The loading view is built from attribute sets written the way a layout file would
 * give them.
 */
package com.branorel.smart.ui.base.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.base.view.pop.WPopupModel
import com.branorel.smart.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The base chart views: they lay out their data, draw, and report the reading under the touch. */
@RunWith(RobolectricTestRunner::class)
class BaseChartViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Gives the view a FrameLayout parent when it has none, measures it to exactly width by
     * height, and places it at the origin. It can be called again after new data: the parent from
     * the first call is kept.
     */
    private fun <T : View> T.laidOut(width: Int, height: Int): T {
        if (parent == null) FrameLayout(context).addView(this, ViewGroup.LayoutParams(width, height))
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
        return this
    }

    /**
     * Every touch is at y 100. Down, move and up share one timestamp, which these views do not
     * check.
     */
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
        // Laid out once more after the data is set, with the same size.
        chart.laidOut(1440, 400)
        val picked = mutableListOf<Pair<Int, Float>>()
        // Records the minute and temperature of each pick.
        chart.setSelectedListener { picked += it.minute to it.temperature }
        // the touch x maps over the padded chart, as the points do: x 626 is minute 614, nearest reading 615
        chart.touch(MotionEvent.ACTION_DOWN, 626f)
        // minute 1200 holds no reading: the nearest half-hour slot is reported with 0
        chart.touch(MotionEvent.ACTION_MOVE, 1142f)
        chart.touch(MotionEvent.ACTION_UP, 1142f)
        // Three events give two picks: the release adds none.
        assertEquals(listOf(615 to 37.1f, 1200 to 0f), picked)
        // the marker follows the snapped minute
        assertEquals((chart.horizontalPadding + (1440 - 2 * chart.horizontalPadding) * 1200 / 1440).toFloat(), chart.selectedX, 0.01f)
        // Drawing only has to not throw.
        val bitmap = Bitmap.createBitmap(1440, 400, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
    }

    @Test
    fun sleepDialMovesOnlyTheDraggedHandleAndReportsTheArc() {
        val dial = CircularSeekBar(context).laidOut(400, 400)
        // 22:00 to 07:00 on the 24-hour dial: the start at 240 degrees, 165 degrees of sweep
        dial.startProgress = 240
        dial.sweepProgress = 165
        val arcs = mutableListOf<Triple<Float, Float, Boolean>>()
        dial.setListener { start, sweep, endMoved -> arcs += Triple(start, sweep, endMoved) }
        // The radius the handles sit on: half the 400 px side, less 12 dp and 2 dp. At density 1
        // that is 200 - 12 - 2 = 186 px.
        val r = 400 / 2f - 12 * context.resources.displayMetrics.density - 2 * context.resources.displayMetrics.density
        // Puts a touch on that circle around the centre (200, 200). Angles start at the positive x
        // axis, and since y grows downward they run clockwise on the screen.
        fun at(action: Int, degrees: Double) {
            val t = SystemClock.uptimeMillis()
            val rad = Math.toRadians(degrees)
            dial.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 200 + r * Math.cos(rad).toFloat(), 200 + r * Math.sin(rad).toFloat(), 0))
        }
        // the end handle sits at 45 degrees: dragged to 90 it lengthens the sweep, the start stays
        at(MotionEvent.ACTION_DOWN, 46.0)
        // End at 90 gives a sweep of 90 + 360 - 240 = 210.
        at(MotionEvent.ACTION_MOVE, 90.5)
        at(MotionEvent.ACTION_UP, 90.5)
        // the start handle dragged from 240 to 270 keeps the end at 90
        at(MotionEvent.ACTION_DOWN, 239.0)
        at(MotionEvent.ACTION_MOVE, 270.5)
        // Each pair is reported once per move, and neither the down nor the up adds an entry. The
        // second drag gives 90 + 360 - 270 = 180, and endMoved false marks the start handle.
        assertEquals(listOf(Triple(240f, 210f, true), Triple(270f, 180f, false)), arcs)
        dial.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun popupMenuRowClosesTheMenuAndReachesItsListener() {
        // A plain activity, so that only the popup changes the window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(anchor)
        val picked = mutableListOf<Int>()
        val popup = WPopup.Builder(activity)
            .setData(arrayListOf(WPopupModel().apply { text = "guide" }, WPopupModel().apply { text = "target" }))
            .setSelectRes()
            .isShowBgOutside(true)
            .setListener(object : WPopup.Builder.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) { picked += position }
            })
            .build()
        // Opening the menu sets the window's alpha to 0.6, with isShowBgOutside set.
        popup.showAsDropDown(anchor)
        // the screen behind is dimmed while the menu is open
        assertEquals(0.6f, activity.window.attributes.alpha, 0.001f)
        // The shown popup's content is the row list. It is laid out here so that its rows exist as
        // children.
        val rows = (Shadows.shadowOf(context).latestPopupWindow.contentView as RecyclerView).laidOut(400, 400)
        assertEquals("target", (rows.getChildAt(1) as TextView).text)
        // The click reports position 1, closes the menu and puts the alpha back to 1.
        rows.getChildAt(1).performClick()
        assertEquals(listOf(1), picked)
        assertFalse(popup.isShowing)
        assertEquals(1f, activity.window.attributes.alpha, 0.001f)
    }

    @Test
    fun loadingViewShowsItsTextAttributeAndHidesAnEmptyPrompt() {
        // Both values are raw strings, converted by the view as it reads its attributes.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.loadingText, "Syncing")
            .addAttribute(R.attr.delay, "120")
            .build()
        val view = LoadingView(context, attrs)
        assertEquals("Syncing", view.loadingText.toString())
        assertEquals(120, view.delay)
        val prompt = view.findViewById<View>(R.id.promptTV)!!
        assertEquals(View.VISIBLE, prompt.visibility)
        // An empty text hides the prompt.
        view.setLoadingText("")
        assertEquals(View.GONE, prompt.visibility)
    }

    @Test
    fun loadingViewTakesItsTextFromAStringAndItsLookFromTheAppearance() {
        // Both values are resource references: the text is resolved from the string, and the size
        // from the text appearance.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.loadingText, "@string/new_year_open")
            .addAttribute(R.attr.loadingTextAppearance, "@android:style/TextAppearance.Large")
            .build()
        val view = LoadingView(context, attrs)
        assertEquals(context.getString(R.string.new_year_open), view.loadingText.toString())
        // TextAppearance.Large is 22sp; the layout alone gives 14sp
        val large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, context.resources.displayMetrics)
        // textSize is in pixels, so 22 sp is converted with the same display metrics.
        assertEquals(large, view.promptView.textSize, 0.01f)
    }

    @Test
    fun sleepHomeChartSpreadsItsBarsFromTheFirstStartToTheLastEnd() {
        // Bars are added straight to the chart's own list. They touch at 1900, so the second
        // starts where the first ends.
        val chart = QSleepHomeBarChart(context)
        chart.getData().add(QSleepBarChart.SleepDataBean().apply { type = 1; startTime = 1000; endTime = 1900 })
        chart.getData().add(QSleepBarChart.SleepDataBean().apply { type = 3; startTime = 1900; endTime = 4600 })
        chart.laidOut(1000, 200)
        val rects = mutableListOf<List<Float>>()
        // Only drawRect is overridden and recorded, so other drawing does not appear in the list.
        chart.draw(object : Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                rects += listOf(left, top, right, bottom)
            }
        })
        // 3600 s over the 980 px between the paddings: the first 900 s end at x 255; bands are 30 px
        assertEquals(listOf(listOf(10f, 30f, 255f, 150f), listOf(255f, 90f, 990f, 150f)), rects)
    }

    @Test
    fun sleepHomeChartWithAWrapContentHeightTakesTheHundredPixelsItDrawsIn() {
        val chart = QSleepHomeBarChart(context)
        FrameLayout(context).addView(chart, ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT))
        // With a wrap-content height and 400 px at most, the chart takes 100 px.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        assertEquals(100, chart.measuredHeight)
    }

    @Test
    fun stepChartTakesItsRangeAttributeAndReportsTheHourUnderTheTouch() {
        // The qc_value_min attribute of 60 becomes the chart's left x of 60.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.qc_value_min, "60").build()
        val chart = QStepBarChart(context, attrs).laidOut(1080, 500)
        assertEquals(60f, chart.chartLeftX, 0f)
        // The second field is the hour's start in seconds: 36000 is 10:00 and 39600 is 11:00.
        chart.setData(listOf(StepDataBean(1200, 36000, 800, 40), StepDataBean(300, 39600, 200, 10)))
        // the scale rounds the highest hour up to the next hundred plus one
        assertEquals(1400, chart.maxValue)
        val picked = mutableListOf<Int>()
        chart.setListener { picked += it.step }
        // x 470 falls in 10:00 (x 466), x 515 in 11:00 (x 503); the release reports the last hour
        chart.touch(MotionEvent.ACTION_DOWN, 470f)
        chart.touch(MotionEvent.ACTION_MOVE, 515f)
        chart.touch(MotionEvent.ACTION_UP, 515f)
        // Down, move and up each report, so 11:00 appears twice.
        assertEquals(listOf(1200, 300, 300), picked)
        chart.draw(Canvas(Bitmap.createBitmap(1080, 500, Bitmap.Config.ARGB_8888)))
    }
}
