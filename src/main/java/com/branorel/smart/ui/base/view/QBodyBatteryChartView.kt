package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.ui.home.bodybattery.BodyBatteryPoint

/**
 * The body battery curve: one bar per point (0..100), in the order given, the selected one
 * marked. With sliding on, a touch selects the point under the finger and tells the listener;
 * without it, a tap is a plain click.
 */
class QBodyBatteryChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var points: List<BodyBatteryPoint> = emptyList()
        private set
    var selectedIndex = -1
        private set
    private var slideEnabled = false
    private var onSelected: ((BodyBatteryPoint) -> Unit)? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4CAF50") }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE0E0E0") }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF1B5E20") }

    /** Shows [points] with the one at [selected] marked (-1: none). */
    fun setData(selected: Int, points: List<BodyBatteryPoint>) {
        this.points = points
        selectedIndex = if (selected in points.indices) selected else -1
        invalidate()
    }

    /** The bars shown, none marked (the home card's form of setData). */
    var list: List<BodyBatteryPoint>
        get() = points
        set(value) = setData(-1, value)

    /** This chart draws no x-axis labels; the home card asks for none. */
    fun setXAxisLabelsVisible(visible: Boolean) {
    }

    fun setSlideEnabled(enabled: Boolean) {
        slideEnabled = enabled
    }

    fun setOnSelectedListener(listener: (BodyBatteryPoint) -> Unit) {
        onSelected = listener
    }

    /** The index of the point drawn at x (-1 with no points). */
    fun indexAt(x: Float): Int {
        if (points.isEmpty() || width <= 0) return -1
        val slot = width.toFloat() / points.size
        return (x / slot).toInt().coerceIn(0, points.size - 1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!slideEnabled || points.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val index = indexAt(event.x)
                if (index >= 0 && index != selectedIndex) {
                    selectedIndex = index
                    invalidate()
                    onSelected?.invoke(points[index])
                }
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty()) return
        val slot = width.toFloat() / points.size
        val gap = slot * 0.2f
        val h = height.toFloat()
        points.forEachIndexed { i, point ->
            val left = i * slot + gap / 2
            val right = left + slot - gap
            if (!point.hasData || point.value <= 0) {
                canvas.drawRect(left, h - 2f, right, h, emptyPaint)
            } else {
                val top = h - h * point.value.coerceIn(0, 100) / 100f
                canvas.drawRect(left, top, right, h, if (i == selectedIndex) selectedPaint else barPaint)
            }
        }
    }
}
