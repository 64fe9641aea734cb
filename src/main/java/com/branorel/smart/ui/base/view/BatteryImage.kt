package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A battery drawn as an outline filled up to the level set by [setNumber] (0 to 100), shown on the
 * Mine tab while the ring charges. Written from its caller (BatteryUiUpdater).
 */
class BatteryImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The level shown, 0 to 100. */
    var number = 0
        private set

    private val density = resources.displayMetrics.density
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FF222222")
    }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2E9E4F") }

    fun setNumber(value: Int) {
        number = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((32 * density).toInt(), widthMeasureSpec), resolveSize((16 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val inset = outline.strokeWidth
        val cap = 3 * density
        val right = width - cap
        canvas.drawRect(inset, inset, right - inset, height - inset, outline)
        canvas.drawRect(right, height / 3f, width.toFloat(), height * 2 / 3f, fill)
        canvas.drawRect(2 * inset, 2 * inset, 2 * inset + (right - 4 * inset) * number / 100f, height - 2 * inset, fill)
    }
}
