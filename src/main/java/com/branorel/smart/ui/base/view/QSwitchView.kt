package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch of the settings rows; its [OnSwitchStateChangeListener] hears the new state.
 * Written from its callers (the settings rows and their listeners).
 */
class QSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    /** Told the new state when the switch is flipped. */
    fun interface OnSwitchStateChangeListener {
        fun onSwitchStateChanged(checked: Boolean)
    }
}
