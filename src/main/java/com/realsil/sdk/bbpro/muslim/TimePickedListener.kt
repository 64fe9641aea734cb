package com.realsil.sdk.bbpro.muslim

import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.device.disturb.DisturbActivity
import com.branorel.smart.ui.device.screen.ScreenLightActivity

/**
 * A time picked in the bottom time dialog (minutes of the day), handed to the screen picked by
 * kind; key tells which of the screen's times it is.
 */
class TimePickedListener(val key: Int, val target: Any, val kind: Int) : BottomTimeDialog.TimeListener {

    override fun onTimeSelected(minute: Int) {
        when (kind) {
            2 -> {
                // The screen's lit hours: key 1 the start, 2 the end. Saved with the title bar's
                // save, not here.
                val activity = target as ScreenLightActivity
                if (key == 1) {
                    activity.deviceSetting.lightStart = minute
                    activity.binding.qcLightStart.rightText = ClockTimeFormatter.formatDayMinute(minute)
                } else {
                    activity.deviceSetting.lightEnd = minute
                    activity.binding.qcLightEnd.rightText = ClockTimeFormatter.formatDayMinute(minute)
                }
            }
            3 -> {
                // Do-not-disturb: key 1 the start, 2 the end. Saved with the title bar's save.
                val activity = target as DisturbActivity
                if (key == 1) {
                    activity.disturb.startMinutes = minute
                    activity.binding.qcDisturbStart.rightText = ClockTimeFormatter.formatDayMinute(minute)
                } else {
                    activity.disturb.endMinutes = minute
                    activity.binding.qcDisturbEnd.rightText = ClockTimeFormatter.formatDayMinute(minute)
                }
            }
        }
    }
}
