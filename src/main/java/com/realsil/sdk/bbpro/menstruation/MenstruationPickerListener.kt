package com.realsil.sdk.bbpro.menstruation

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.dialog.BottomYMDDialog
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.menstruation.MenstruationSettingActivity
import com.realsil.sdk.bbpro.command.StringHelper
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils

/**
 * type only affects onSelected. It chooses the field written: 0 period, 1 cycle, 3 duration,
 * anything else interval. onTimeSelected and onSave ignore it.
 */
class MenstruationPickerListener(
    private val activity: MenstruationSettingActivity,
    private val type: Int
) : BottomWheelViewDialog.SaveClickListener, BottomTimeDialog.TimeListener, BottomYMDDialog.DialogSaveClickListener {

    override fun onTimeSelected(hour: Int) {
        val bean = activity.menstruationSettings
        // The dialog value is stored as-is in startMinute and also formats the row text.
        bean.startMinute = hour
        activity.binding.timeRow.setRightText(
            ClockTimeFormatter.formatDayMinute(
                hour,
                6,
                null
            )
        )
    }

    override fun onSave(year: Int, month: Int, day: Int) {
        val date = DateUtil(year, month, day)
        // A date more than 90 days away is checked first. Any rejection shows a toast and returns,
        // leaving the settings and the row unchanged.
        if (DateUtil().daysBetweenMe(date) > 90) {
            showToast(activity.getString(R.string.qc_text_296), 0)
            return
        }
        // A date after the current time is rejected, so only past or current dates are stored.
        if (date.unixTimestamp > CommonUtils.currentUnixTime()) {
            showToast(activity.getString(R.string.qc_text_229), 0)
            return
        }

        activity.menstruationSettings.dateTimestamp = date.unixTimestamp
        activity.binding.dateRow.setRightText(DisplayDateFormatter.formatDate(date, null))
    }

    override fun onSelected(index: Int) {
        when (type) {
            0 -> {
                // index must lie within the view model's option list, or the lookup throws. The
                // chosen entry is converted with toInt.
                activity.menstruationSettings.periodDays = activity.viewModel.periodOptions[index].toInt()
                activity.binding.periodRow.setRightText(
                    StringHelper.concatIntString(activity.menstruationSettings.periodDays, activity.getString(R.string.qc_text_228))
                )
            }
            1 -> {
                activity.menstruationSettings.cycleDays = activity.viewModel.cycleOptions[index].toInt()
                activity.binding.cycleRow.setRightText(
                    StringHelper.concatIntString(activity.menstruationSettings.cycleDays, activity.getString(R.string.qc_text_228))
                )
            }
            // Duration and interval both read dayOptions and share one format string, so their
            // rows render alike.
            3 -> {
                activity.menstruationSettings.durationDays = activity.viewModel.dayOptions[index].toInt()
                activity.binding.durationRow.setRightText(
                    String.format(activity.getString(R.string.qc_text_246), activity.menstruationSettings.durationDays.toString())
                )
            }

            else -> {
                activity.menstruationSettings.intervalDays = activity.viewModel.dayOptions[index].toInt()
                activity.binding.intervalRow.setRightText(
                    String.format(activity.getString(R.string.qc_text_246), activity.menstruationSettings.intervalDays.toString())
                )
            }
        }

    }
}
