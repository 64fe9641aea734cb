package com.branorel.smart.ui.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * A ring with an arc on it and a handle at each end of the arc. [startProgress] is where the arc
 * begins and [sweepProgress] how far it runs clockwise, both in degrees with 0 at three o'clock
 * (as Canvas.drawArc takes them). Dragging a handle moves that end alone and tells the listener the
 * new start and sweep and which end moved. Written from its caller (the sleep target screen, where
 * the arc is the night's sleep on a 24-hour dial).
 */
class CircularSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Told the arc after each move of a handle. */
    fun interface OnProgressChangeListener {
        fun onSelected(startAngle: Float, sweepAngle: Float, endMoved: Boolean)
    }

    var startProgress = 0
    var sweepProgress = 0
    private var listener: OnProgressChangeListener? = null
    /** The handle being dragged: null none, false the start, true the end. */
    private var draggingEnd: Boolean? = null

    private val density = resources.displayMetrics.density
    private val ringWidth = 14 * density
    private val handleRadius = 12 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.parseColor("#FFE6E6EE")
    }
    private val arcPaint = Paint(trackPaint).apply { color = Color.parseColor("#FF6C5CE7") }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val handleRing = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FF6C5CE7")
    }
    private val oval = RectF()

    fun setListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    private val radius get() = min(width, height) / 2f - handleRadius - 2 * density

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        canvas.drawArc(oval, startProgress.toFloat(), sweepProgress.toFloat(), false, arcPaint)
        for (angle in intArrayOf(startProgress, startProgress + sweepProgress)) {
            val x = cx + radius * cos(Math.toRadians(angle.toDouble())).toFloat()
            val y = cy + radius * sin(Math.toRadians(angle.toDouble())).toFloat()
            canvas.drawCircle(x, y, handleRadius, handlePaint)
            canvas.drawCircle(x, y, handleRadius, handleRing)
        }
    }

    /** The angle of a touch, in degrees clockwise from three o'clock, 0 until 360. */
    private fun angleOf(event: MotionEvent): Int {
        val degrees = Math.toDegrees(atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble()))
        return ((degrees + 360) % 360).toInt()
    }

    /** How far two angles are apart around the ring. */
    private fun distance(a: Int, b: Int): Int {
        val apart = ((a - b) % 360 + 360) % 360
        return min(apart, 360 - apart)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val angle = angleOf(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the ring picks a handle; the nearer end is the one dragged.
                val fromCentre = hypot(event.x - width / 2f, event.y - height / 2f)
                if (kotlin.math.abs(fromCentre - radius) > ringWidth + handleRadius) return false
                val end = (startProgress + sweepProgress) % 360
                draggingEnd = distance(angle, end) < distance(angle, startProgress)
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endMoved = draggingEnd ?: return false
                if (endMoved) {
                    sweepProgress = ((angle - startProgress) % 360 + 360) % 360
                } else {
                    // The end stays where it is, so the sweep grows by what the start gave up.
                    val end = startProgress + sweepProgress
                    startProgress = angle
                    sweepProgress = ((end - angle) % 360 + 360) % 360
                }
                invalidate()
                listener?.onSelected(startProgress.toFloat(), sweepProgress.toFloat(), endMoved)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggingEnd = null
        }
        return true
    }
}
