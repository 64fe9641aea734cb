package com.branorel.smart.ui.home.step.day

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The scrolling body of the day step screen; its share draws all of its children into one
 * picture, so it is a plain NestedScrollView that the screen can name.
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs)
