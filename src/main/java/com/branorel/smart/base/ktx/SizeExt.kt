package com.branorel.smart.base.ktx

import android.content.res.Resources

/** This many dp in pixels (rounded). */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels (rounded). */
val Int.dp: Int
    get() = px

/** [dp] dp in pixels (rounded). */
fun dpToPx(dp: Int): Int = dp.px

/** This many dp in pixels (rounded). */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = px
