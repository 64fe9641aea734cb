package com.branorel.smart.base.ktx

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

/**
 * The title style of a text laid on a coloured tile: bold, 16 sp, white.
 */
fun TextView.applyTextStyle() {
    setTypeface(typeface, Typeface.BOLD)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    setTextColor(Color.WHITE)
}
