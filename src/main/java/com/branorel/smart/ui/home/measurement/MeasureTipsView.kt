package com.branorel.smart.ui.home.measurement

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.branorel.smart.R

/**
 * The notes under a measurement: their text folded to [textLines] lines and an arrow that the
 * screen turns when it unfolds or folds them (a tap on the view is the screen's to handle).
 */
class MeasureTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textView = TextView(context)
    private val arrowView = ImageView(context)

    var textLines: Int = 2
        set(value) {
            field = value
            textView.maxLines = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = textLines
        textView.setTextColor(0xFF606060.toInt())
        textView.setText(R.string.qc_text_tips)
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        arrowView.setImageResource(R.drawable.p5_arrow)
        addView(arrowView, LayoutParams(48, 48))
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun rotateArrow(degrees: Float) {
        arrowView.rotation = degrees
    }
}
