package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that folds to a few lines and unfolds on a tap (the HRV screen's value text): [textLines]
 * is the number of lines shown, and [rotateText] turns the arrow drawn at its right end (180
 * unfolded, 360 folded).
 */
class QExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val arrowSize = 8 * resources.displayMetrics.density
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = arrowSize / 4
        color = 0xFF606060.toInt()
    }
    private val arrow = Path()

    /** The arrow's angle: 0 (or 360) points down, 180 up. */
    var arrowDegrees = 0f
        private set

    var textLines: Int = 2
        set(value) {
            field = value
            maxLines = value
        }

    init {
        maxLines = textLines
        setPadding(paddingLeft, paddingTop, paddingRight + (arrowSize * 2).toInt(), paddingBottom)
    }

    fun rotateText(degrees: Float) {
        arrowDegrees = degrees % 360f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width - arrowSize
        val cy = height / 2f
        canvas.save()
        canvas.rotate(arrowDegrees, cx, cy)
        arrow.reset()
        arrow.moveTo(cx - arrowSize / 2, cy - arrowSize / 4)
        arrow.lineTo(cx, cy + arrowSize / 4)
        arrow.lineTo(cx + arrowSize / 2, cy - arrowSize / 4)
        canvas.drawPath(arrow, arrowPaint)
        canvas.restore()
    }
}
