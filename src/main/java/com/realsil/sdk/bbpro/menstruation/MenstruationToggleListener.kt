/*
 * Shows or hides a group of views on the settings screen when a switch flips, and records the new
 * state in the activity's menstruationSettings.
 */
package com.realsil.sdk.bbpro.menstruation

import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivityMenstruationSettingBinding
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.home.menstruation.MenstruationSettingActivity

/**
 * type picks which switch this listens to: 0 writes enabled, any other value writes
 * alarmEnabled. Each branch changes only its own flag on the activity's settings.
 */
class MenstruationToggleListener(
    private val binding: ActivityMenstruationSettingBinding,
    private val activity: MenstruationSettingActivity,
    private val type: Int
) : QSwitchView.OnSwitchStateChangeListener {
    /**
     * View change and flag write happen in the same call, so after each event handled here the
     * group's visibility matches the flag just written.
     */
    override fun onSwitchStateChanged(isChecked: Boolean) {
        when (type) {
            0 -> {
                if (isChecked) {
                    binding.menstruationGroup.show()
                } else {
                    binding.menstruationGroup.hide()
                }

                // The flag is written whatever its previous value, so a repeated event writes the
                // same value again.
                activity.menstruationSettings.enabled = isChecked
            }

            else -> {
                // Only msAlarmGroup changes here; menstruationGroup stays as it is even when the
                // alarm switch turns on.
                val group = binding.msAlarmGroup

                if (isChecked) {
                    group.show()
                } else {
                    group.hide()
                }
                val bean = activity.menstruationSettings

                bean.alarmEnabled = isChecked
            }
        }

    }

}
