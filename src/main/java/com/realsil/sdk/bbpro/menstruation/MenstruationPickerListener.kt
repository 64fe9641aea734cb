/*
 * Writes choices from three bottom-sheet dialogs into the activity's menstruationSettings and
 * mirrors each into its row on the activity's binding. Each callback changes only the in-memory
 * settings object; nothing here stores them elsewhere.
 */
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

/**
 * type only affects onSelected. It chooses the field written: 0 cycle, 1 period length, 3 the
 * days before the period, anything else the days before the fertile days. onTimeSelected and
 * onSave ignore it.
 */
class MenstruationPickerListener(
    private val activity: MenstruationSettingActivity,
    private val type: Int
) : BottomWheelViewDialog.SaveClickListener, BottomTimeDialog.TimeListener, BottomYMDDialog.DialogSaveClickListener {

    /**
     * hour is stored in alarmTime unchanged, and the same number is handed to
     * ClockTimeFormatter.formatDayMinute for the row text.
     */
    override fun onTimeSelected(hour: Int) {
        val bean = activity.menstruationSettings
        bean.alarmTime = hour
        activity.binding.qcMsAlarm3.setRightText(
            ClockTimeFormatter.formatDayMinute(
                hour
            )
        )
    }

    override fun onSave(year: Int, month: Int, day: Int) {
        val date = DateUtil(year, month, day)
        // Both checks compare with a fresh DateUtil() taken at call time; a date for which
        // daysBetweenMe exceeds 90, e.g. 91, gets a toast and returns before anything changes.
        if (DateUtil().daysBetweenMe(date) > 90) {
            showToast(activity.getString(R.string.qc_text_296), 0)
            return
        }
        // A date later than now is rejected the same way, so only a date passing both checks is
        // saved.
        if (date.unixTimestamp > DateUtil().unixTimestamp) {
            showToast(activity.getString(R.string.qc_text_229), 0)
            return
        }

        // lastStartTime holds the unix timestamp of the chosen day, and the row shows that date
        // through DisplayDateFormatter.
        activity.menstruationSettings.lastStartTime = date.unixTimestamp
        activity.binding.qcMsLast.setRightText(DisplayDateFormatter.formatDate(date, null))
    }

    /**
     * index must lie within the list its branch reads (markedDates, pendingDates or cycleDates),
     * or the lookup throws; the list entry after toInt is stored, not index itself.
     */
    override fun onSelected(index: Int) {
        when (type) {
            0 -> {
                // If markedDates[index] is 28, cycle becomes 28 and the row shows 28 joined with
                // the qc_text_228 string.
                activity.menstruationSettings.cycle = activity.viewModel.markedDates[index].toInt()
                activity.binding.qcMsCycle.setRightText(
                    StringHelper.concatIntString(activity.menstruationSettings.cycle, activity.getString(R.string.qc_text_228))
                )
            }
            1 -> {
                activity.menstruationSettings.duration = activity.viewModel.pendingDates[index].toInt()
                activity.binding.qcMsDuring.setRightText(
                    StringHelper.concatIntString(activity.menstruationSettings.duration, activity.getString(R.string.qc_text_228))
                )
            }
            // Both reminders read cycleDates and share one format string, so their rows render
            // alike.
            3 -> {
                activity.menstruationSettings.alarmDays1 = activity.viewModel.cycleDates[index].toInt()
                activity.binding.qcMsAlarm1.setRightText(
                    String.format(activity.getString(R.string.qc_text_246), activity.menstruationSettings.alarmDays1.toString())
                )
            }

            else -> {
                activity.menstruationSettings.alarmDays2 = activity.viewModel.cycleDates[index].toInt()
                activity.binding.qcMsAlarm2.setRightText(
                    String.format(activity.getString(R.string.qc_text_246), activity.menstruationSettings.alarmDays2.toString())
                )
            }
        }

    }
}
