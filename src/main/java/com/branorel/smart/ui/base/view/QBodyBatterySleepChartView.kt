package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.branorel.smart.ui.home.bodybattery.BodyBatteryPoint

/**
 * Heart rate or HRV through the night: the samples as a line over the sleep window, from its
 * start minute to its end minute (a window past midnight counts on into the next day).
 */
class QBodyBatterySleepChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var points: List<BodyBatteryPoint> = emptyList()
        private set
    var isHeart = true
        private set
    private var startMinute = 0
    private var endMinute = 1440

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    /** Shows [points] (heart rate when [isHeart], else HRV) over the sleep window. */
    fun setData(points: List<BodyBatteryPoint>, isHeart: Boolean, sleepEndMinute: Int, sleepStartMinute: Int) {
        this.points = points
        this.isHeart = isHeart
        startMinute = sleepStartMinute
        endMinute = if (sleepEndMinute > sleepStartMinute) sleepEndMinute else sleepEndMinute + 1440
        linePaint.color = Color.parseColor(if (isHeart) "#FFE53935" else "#FF1E88E5")
        invalidate()
    }

    /** Where a sample's minute falls across the width, 0..1. */
    fun fractionOf(minute: Int): Float {
        val span = (endMinute - startMinute).coerceAtLeast(1)
        val m = if (minute < startMinute) minute + 1440 else minute
        return ((m - startMinute).toFloat() / span).coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val samples = points.filter { it.hasData && it.value > 0 }
        if (samples.isEmpty()) return
        val max = samples.maxOf { it.value }.toFloat()
        val min = samples.minOf { it.value }.toFloat()
        val range = (max - min).coerceAtLeast(1f)
        val h = height.toFloat()
        var lastX = -1f
        var lastY = -1f
        samples.forEach { point ->
            val x = fractionOf(point.minute) * width
            val y = h - 4f - (point.value - min) / range * (h - 8f)
            if (lastX >= 0f) canvas.drawLine(lastX, lastY, x, y, linePaint)
            lastX = x
            lastY = y
        }
    }
}
