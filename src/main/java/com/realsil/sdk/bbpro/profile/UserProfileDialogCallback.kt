/*
 * Receives results from the profile dialogs and writes them into the activity's userInfo. onSave
 * serves weight when mode is 1 and height for any other mode. Non-final calls only record whether
 * metric units are selected, while a final call stores the value and refreshes the screen.
 * onItemClick maps gender list positions 0, 1 and 2 to gender codes 1, 2 and 3 and shows the
 * matching label.
 */
package com.realsil.sdk.bbpro.profile

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomBirthdayDialog
import com.branorel.smart.base.dialog.BottomHeightWeightDialog
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.EditTextDialog
import com.branorel.smart.base.utils.kilogramsToPounds
import com.branorel.smart.base.utils.poundsToKilograms
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity

class UserProfileDialogCallback(
    val activity: UserProfileActivity,
    val mode: Int
) :
    BottomBirthdayDialog.DialogSaveClickListener, BottomHeightWeightDialog.DialogSaveClickListener,
    EditTextDialog.OnTextConfirmListener, BottomListDialog.DialogItemClickListener {

    override fun onSave(value: Int, isMetric: Boolean, isFinal: Boolean) {
        when (mode) {
            1 -> {
                // While the picker is still open, only the unit choice is kept, in
                // activity.isMetricUnit.
                if (isFinal) {
                    XLog.d(value)
                    // Weight is kept in both units. The entered unit is stored as is, and the
                    // other is derived with kilogramsToPounds or poundsToKilograms.
                    if (isMetric) {
                        activity.userInfo.weight = value.toFloat()
                        activity.userInfo.weightLbs = value.kilogramsToPounds()
                        XLog.d(value.kilogramsToPounds().toFloat())

                    }else{
                        activity.userInfo.weightLbs = value
                        activity.userInfo.weight= value.poundsToKilograms().toFloat()
                        XLog.d(value.poundsToKilograms().toFloat())

                    }
                    // Views are refreshed only after a final save, so they show the values just
                    // stored.
                    activity.refreshViews()
                } else activity.isMetricUnit = isMetric
            }

            else -> {
                if (isFinal) {
                    // Height is written from the raw value, with no unit conversion in this
                    // branch.
                    activity.userInfo.height = value.toFloat()
                    activity.refreshViews()
                } else activity.isMetricUnit = isMetric
            }

        }
    }

    override fun onItemClick(position: Int) {
        // Positions outside 0 to 2 leave both gender and label unchanged.
        when (position) {
            0 -> {
                activity.binding.genderItem.setRightText(activity.getString(R.string.qc_text_152))
                activity.userInfo.gender= 1
            }
            1 -> {
                activity.userInfo.gender= 2
                activity.binding.genderItem.setRightText(activity.getString(R.string.qc_text_153))
            }
            2 -> {
                activity.userInfo.gender= 3
                activity.binding.genderItem.setRightText(activity.getString(R.string.qc_text_6666039))
            }
        }
    }
}
