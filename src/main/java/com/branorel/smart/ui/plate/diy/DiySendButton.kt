package com.branorel.smart.ui.plate.diy

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The DIY tab's send button: it shows how much of the face has reached the ring as a bar under
 * its text (progress 0 to 100).
 */
class DiySendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x5533AAFF }

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /** Drops the bar of an earlier transfer. */
    fun cancelDownload() {
        progress = 0
    }

    override fun onDraw(canvas: Canvas) {
        if (progress > 0) {
            canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
        }
        super.onDraw(canvas)
    }
}
