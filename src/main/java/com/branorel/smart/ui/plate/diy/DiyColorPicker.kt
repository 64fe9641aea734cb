package com.branorel.smart.ui.plate.diy

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The DIY face's colour picker: the point picked (pickerX, pickerY, in the view's pixels) is
 * marked with a ring.
 */
class DiyColorPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    var pickerX = 0
    var pickerY = 0

    /** Whether the point lies on the picker. */
    fun isInside(x: Int, y: Int): Boolean = x in 0..width && y in 0..height

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(pickerX.toFloat(), pickerY.toFloat(), 12f, paint)
    }
}
