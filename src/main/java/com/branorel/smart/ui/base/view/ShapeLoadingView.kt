package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The jumping shape of [LoadingView]: a triangle, a circle or a square, each in its own colour.
 * Once [setColseMask] is set, the next draw turns it into the next shape. Written from its caller.
 */
class ShapeLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    enum class Shape(val color: Int) {
        SHAPE_TRIANGLE(Color.parseColor("#FFE8544E")),
        SHAPE_CIRCLE(Color.parseColor("#FF4FB3E8")),
        SHAPE_RECT(Color.parseColor("#FF5FC26B")),
    }

    var shape = Shape.SHAPE_TRIANGLE
        private set
    private var closeMask = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /** With true, the shape changes to the next one at the next draw. */
    fun setColseMask(closeMask: Boolean) {
        this.closeMask = closeMask
    }

    override fun onDraw(canvas: Canvas) {
        if (closeMask) {
            shape = Shape.entries[(shape.ordinal + 1) % Shape.entries.size]
            closeMask = false
        }
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = shape.color
        when (shape) {
            Shape.SHAPE_TRIANGLE -> {
                path.reset()
                path.moveTo(w / 2, 0f)
                path.lineTo(w, h)
                path.lineTo(0f, h)
                path.close()
                canvas.drawPath(path, paint)
            }
            Shape.SHAPE_CIRCLE -> canvas.drawCircle(w / 2, h / 2, minOf(w, h) / 2, paint)
            Shape.SHAPE_RECT -> canvas.drawRect(0f, 0f, w, h, paint)
        }
    }
}
