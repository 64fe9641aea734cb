package com.branorel.smart.ui.newy.multiimage.utils

import android.content.Context
import android.graphics.Point

/** The screen size in pixels, read by [init] from the context's display metrics. */
object ScreenUtils {

    private val size = Point()

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        size.set(metrics.widthPixels, metrics.heightPixels)
    }

    fun getScreenSize(): Point = Point(size)
}
