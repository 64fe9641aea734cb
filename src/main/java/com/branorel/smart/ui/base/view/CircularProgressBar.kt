/*
 * Draws a progress ring from two numbers, progress and maxProgress, which onDraw turns into a
 * sweep angle each time the view is invalidated. The constructor reads one colour and one stroke
 * width from the attributes and gives both to the progress paint and the track paint, the track
 * taking that colour at alpha 0x33. The setters and animateProgress change the numbers and redraw.
 */
package com.branorel.smart.ui.base.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.branorel.smart.R

/**
 * A ring that fills clockwise from the top: [progress] of [maxProgress] (100 unless set), drawn in
 * cpb_color over a faint track, cpb_stroke_width wide.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A direct write here does not invalidate, so it shows only at the next redraw.
     */
    var progress = 0f
    private var maxProgress = 100f
    private val rect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0)
        val color = a.getColor(R.styleable.CircularProgressBar_cpb_color, Color.parseColor("#FF4C8BF5"))
        val stroke = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, 8 * resources.displayMetrics.density)
        a.recycle()
        progressPaint.color = color
        progressPaint.strokeWidth = stroke
        trackPaint.color = Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color))
        trackPaint.strokeWidth = stroke
    }

    fun setMaxProgress(max: Int) {
        // A max of zero or less falls back to 100, so onDraw never divides by zero.
        maxProgress = if (max > 0) max.toFloat() else 100f
        invalidate()
    }

    /** Shows percent of a full ring (0 to 100). */
    fun setPercentage(percent: Int) {
        maxProgress = 100f
        progress = percent.coerceIn(0, 100).toFloat()
        invalidate()
    }

    /** Moves the ring from its current value to [value] over 500 ms. */
    fun animateProgress(value: Float) {
        ValueAnimator.ofFloat(progress, value).apply {
            duration = 500
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawArc centres the stroke on the oval, so insetting by half the stroke keeps it inside
        // the padding.
        val half = progressPaint.strokeWidth / 2
        rect.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(rect, 0f, 360f, false, trackPaint)
        // Clamped, so progress above max draws a full ring and a negative value none; progress 30
        // of max 120 sweeps 90 degrees.
        val sweep = 360f * (progress / maxProgress).coerceIn(0f, 1f)
        canvas.drawArc(rect, -90f, sweep, false, progressPaint)
    }
}
