package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet

/** The settings row of the device screens: a [QSettingItemWithClick] under its own name. */
class QSettingItemWithClickSystem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : QSettingItemWithClick(context, attrs) {

    /** What a tap on the row does. */
    fun interface OnLSettingItemWithClickSystem : OnLSettingItemWithClick
}
