/*
 * Draws a circular progress indicator sized to the smaller side of the view and centred in it. The
 * styled attributes set the two paints once, in init. onDraw rebuilds the square bounds on each
 * pass, draws the full track and then the progress arc over it.
 */
package com.branorel.smart.ui.mt.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.branorel.smart.R

/**
 * The import ring of the recording list: a track circle and an arc filled clockwise from the top
 * by [progress] percent (0 to 100). [currentProgress] is the fraction drawn (0 to 1); setting
 * [progress] updates it and redraws. Colours and width come from the CircleProgressView styleable.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    var currentProgress: Float = 0f

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            currentProgress = field / 100f
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        bgPaint.color = a.getColor(
            R.styleable.CircleProgressView_cpv_progress_bg_color,
            ContextCompat.getColor(context, R.color.q_view_progress_bar),
        )
        progressPaint.color = a.getColor(
            R.styleable.CircleProgressView_cpv_progress_color,
            ContextCompat.getColor(context, R.color.color_FF6A00),
        )
        // The default of 4 dp is converted to pixels, which is 8 px at density 2.
        val width = a.getDimension(
            R.styleable.CircleProgressView_strokeWidth,
            4 * context.resources.displayMetrics.density,
        )
        a.recycle()
        bgPaint.strokeWidth = width
        progressPaint.strokeWidth = width
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = bgPaint.strokeWidth / 2
        val size = minOf(width, height).toFloat()
        val left = (width - size) / 2 + inset
        val top = (height - size) / 2 + inset
        // The square is inset by half the stroke so the stroke stays inside the view: a 200×100
        // view with an 8 px stroke gives bounds from (54, 4) to (146, 96).
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset)
        canvas.drawArc(bounds, 0f, 360f, false, bgPaint)
        val sweep = currentProgress.coerceIn(0f, 1f) * 360f
        // A fraction of 0.25 sweeps 90° from the top to the right; a zero sweep is skipped so the
        // round cap leaves no dot.
        if (sweep > 0f) canvas.drawArc(bounds, -90f, sweep, false, progressPaint)
    }
}
