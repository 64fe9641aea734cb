package com.realsil.sdk.bbpro.listeners5

import android.view.View
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.device.disturb.DisturbActivity

/**
 * A settings switch's new state, handed to the screen picked by kind. Saved with the screen's
 * save, not here.
 */
class SwitchStateListener(val target: Any, val kind: Int) : QSwitchView.OnSwitchStateChangeListener {

    override fun onSwitchStateChanged(checked: Boolean) {
        when (kind) {
            14 -> {
                // Do-not-disturb: the time rows are shown only while the switch is on.
                val activity = target as DisturbActivity
                activity.disturb.enabled = checked
                activity.binding.disturbGroup.visibility = if (checked) View.VISIBLE else View.GONE
            }
        }
    }
}
