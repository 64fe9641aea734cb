package com.realsil.sdk.bbpro.menstruation

import android.widget.CompoundButton
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivityMenstruationSettingBinding
import com.branorel.smart.ui.home.menstruation.MenstruationSettingActivity

/**
 * type picks which switch this listens to: 0 writes reminderEnabled, any other value writes
 * extraEnabled. Each branch changes only its own flag on the activity's settings.
 */
class MenstruationToggleListener(
    private val binding: ActivityMenstruationSettingBinding,
    private val activity: MenstruationSettingActivity,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                if (isChecked) {
                    binding.detailLayout.show()
                } else {
                    binding.detailLayout.show()
                }

                activity.menstruationSettings.reminderEnabled = isChecked
            }

            else -> {
                val group = binding.detailGroup

                // For a non-zero type, the detail group's visibility follows the switch state.
                if (isChecked) {
                    group.show()
                } else {
                    group.hide()
                }
                val bean = activity.menstruationSettings

                bean.extraEnabled = isChecked
            }
        }

    }

}
