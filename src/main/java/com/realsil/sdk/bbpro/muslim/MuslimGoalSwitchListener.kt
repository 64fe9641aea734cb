/*
 * Keeps three goal switches on the goal screen consistent: the custom switch goalSwitchN and the
 * fixed switches goalSwitch100 and goalSwitch33. mode picks which switch this listener serves: 0
 * for goalSwitchN, 1 for goalSwitch33 and any other value for goalSwitch100. Each change is either
 * undone with a toast or followed by activity.saveGoal().
 */
package com.realsil.sdk.bbpro.muslim

import android.widget.CompoundButton
import android.widget.Toast
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMuslimGoalV2Binding
import com.branorel.smart.ui.home.muslim.MuslimGoalV2Activity

class MuslimGoalSwitchListener(
    private val binding: ActivityMuslimGoalV2Binding,
    private val activity: MuslimGoalV2Activity,
    private val mode: Int
) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * Defaults mode to 0, the goalSwitchN branch.
     */
    constructor(activity: MuslimGoalV2Activity, binding: ActivityMuslimGoalV2Binding) : this(binding, activity, 0)

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        when (mode) {
            0 -> {
                val switchD = binding.goalSwitchN
                // The custom switch cannot be turned on while the activity's goalTarget is 0. In
                // that case a toast shows and the switch is set back off.
                if (checked && activity.goalTarget == 0) {
                    showToast(activity.getString(R.string.qc_muslim_79), Toast.LENGTH_SHORT)
                    switchD.isChecked = false
                    return
                }
                val switchB = binding.goalSwitch100
                val switchC = binding.goalSwitch33
                // Turning this switch on clears the other switches. Turning it off is refused when
                // neither of the other two is on, so some goal switch stays set.
                if (checked) {
                    switchC.isChecked = false
                    switchB.isChecked = false
                } else if (!switchC.isChecked && !switchB.isChecked) {
                    showToast(activity.getString(R.string.qc_muslim_78), Toast.LENGTH_SHORT)
                    switchD.isChecked = true
                    return
                }
                // Reached only when the change stands. The other switches have already been
                // changed at this point, and if they carry their own listeners those listeners run
                // first.
                activity.saveGoal()
            }

            1 -> {
                val switchD = binding.goalSwitchN
                // Turning goalSwitch33 on clears goalSwitchN here.
                if (checked) {
                    switchD.isChecked = false
                } else if (!switchD.isChecked && !binding.goalSwitch100.isChecked) {
                    showToast(activity.getString(R.string.qc_muslim_78), Toast.LENGTH_SHORT)
                    binding.goalSwitch33.isChecked = true
                    return
                }
                activity.saveGoal()
            }

            else -> {
                val switchD = binding.goalSwitchN
                if (checked) {
                    // Same rule as the mode 1 branch, with goalSwitch100 as the switch being
                    // guarded and goalSwitch33 as the one checked.
                    switchD.isChecked = false
                } else if (!switchD.isChecked && !binding.goalSwitch33.isChecked) {
                    showToast(activity.getString(R.string.qc_muslim_78), Toast.LENGTH_SHORT)
                    // In this branch the switch turned back on is b.
                    binding.goalSwitch100.isChecked = true
                    return
                }
                activity.saveGoal()
            }
        }
    }
}
