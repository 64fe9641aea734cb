package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max

/**
 * ECG strip: draws the data points as one line, [pointSpacing] pixels apart, scaled to the view's
 * height, over a light grid. The strip is wider than the view, so it scrolls sideways: by drag when
 * [userScrollEnabled], and to the newest point on each new list when [autoScrollToLatest].
 */
class ECGScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    var autoScrollToLatest = true
    var userScrollEnabled = true
    var pointSpacing = 3f * resources.displayMetrics.density

    private val points = ArrayList<Int>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xE5, 0x39, 0x35)
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * resources.displayMetrics.density
    }
    private val gridPaint = Paint().apply {
        color = Color.rgb(0xF8, 0xD7, 0xD7)
        strokeWidth = 1f
    }
    private val path = Path()
    private var lastTouchX = 0f

    val dataPoints: List<Int> get() = points

    /** The strip's full width in pixels. */
    val contentWidth: Int get() = (max(points.size - 1, 0) * pointSpacing).toInt()

    fun setDataPointList(list: List<Int>?) {
        points.clear()
        if (list != null) points.addAll(list)
        if (autoScrollToLatest) scrollTo(maxScroll(), 0) else scrollTo(scrollX.coerceIn(0, maxScroll()), 0)
        invalidate()
    }

    /** Shows a new list of points (null shows an empty strip). */
    fun show(list: ArrayList<Int>?) = setDataPointList(list)

    private fun maxScroll(): Int = max(contentWidth - width, 0)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!userScrollEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (lastTouchX - event.x).toInt()
                lastTouchX = event.x
                scrollTo((scrollX + dx).coerceIn(0, maxScroll()), 0)
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = scrollX.toFloat()
        val step = 5 * pointSpacing
        var x = left - left % step
        while (x < left + width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
            x += step
        }
        if (points.size < 2) return
        val low = points.minOrNull() ?: 0
        val high = points.maxOrNull() ?: 0
        val range = max(high - low, 1).toFloat()
        val usable = height - paddingTop - paddingBottom
        path.reset()
        points.forEachIndexed { index, value ->
            val px = index * pointSpacing
            val py = paddingTop + usable - (value - low) / range * usable
            if (index == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        canvas.drawPath(path, linePaint)
    }
}
