/*
 * Formats times of day for display. It either returns caller-supplied 24-hour text unchanged or
 * builds a 12-hour "hh:mm AM/PM" string. The choice comes from
 * UserConfig.getInstance()?.use24HourFormat and defaults to 24-hour when no instance exists;
 * formatTimeString and formatHourMinuteWithOptions also accept it as an argument. All paths except
 * formatMinutesOfDay end in formatTimeString or formatTwelveHour. Minute-of-day inputs are wrapped
 * into one day with floorMod on the 12-hour path.
 */
package com.branorel.smart.base.utils

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import java.util.Locale

object ClockTimeFormatter {

    @JvmStatic
    @JvmOverloads
    fun formatCurrentTime(
        dateUtil: DateUtil,
        timeText: String = dateUtil.getHHmmDate()
    ): String {
        // In 24-hour mode, timeText is returned as given; the hour and minute from dateUtil are
        // used only for the 12-hour string.
        val use24Hour = UserConfig.getInstance()?.use24HourFormat ?: true
        val hour = dateUtil.hour
        val minute = dateUtil.minute
        return when {
            use24Hour -> timeText
            else -> formatTwelveHour(hour, minute)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatMinutesOfDay(minutes: Int, timeText: String): String {
        val use24Hour = UserConfig.getInstance()?.use24HourFormat ?: true
        if (use24Hour) return timeText
        // Minutes are wrapped into 0..1439 and only the hour is kept, so the result has no
        // minutes. For example, -30 wraps to 1410, which is hour 23 and gives "11 PM"; 0 gives "12
        // AM".
        val hour = Math.floorMod(minutes, 24 * 60) / 60
        val normalizedHour = if (hour % 12 == 0) 12 else hour % 12
        val period = if (hour < 12) "AM" else "PM"
        return String.format(Locale.US, "%02d %s", normalizedHour, period)
    }

    @JvmStatic
    @JvmOverloads
    fun formatTimeDefault(hour: Int, minute: Int, twentyFourHourText: String): String {
        return formatHourMinuteWithOptions(hour, minute, twentyFourHourText)
    }

    @JvmStatic
    @JvmOverloads
    fun formatHourMinuteWithOptions(
        hour: Int,
        minute: Int,
        twentyFourHourText: String = String.format(Locale.US, "%02d:%02d", hour, minute),
        use24Hour: Boolean = UserConfig.getInstance()?.use24HourFormat ?: true
    ): String {
        return if (use24Hour) {
            twentyFourHourText
        } else {
            formatTwelveHour(hour, minute)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatTimeString(
        twentyFourHourText: String,
        minutesOfDay: Int,
        use24Hour: Boolean
    ): String {
        if (use24Hour) return twentyFourHourText
        // Example: 1530 wraps to 90, which is hour 1 and minute 30, giving "01:30 AM"; 810 is hour
        // 13 and minute 30, giving "01:30 PM".
        val normalized = Math.floorMod(minutesOfDay, 24 * 60)
        val hour = normalized / 60
        val minute = normalized % 60
        return formatTwelveHour(hour, minute)
    }

    @JvmStatic
    @JvmOverloads
    fun formatDayMinute(dayMinute: Int, timeText: String = DateUtil.dayMinToStr(dayMinute)): String {
        val use24Hour = UserConfig.getInstance()?.use24HourFormat ?: true
        return formatTimeString(timeText, dayMinute, use24Hour)
    }

    /** The time of day [minutes] after midnight, in the user's clock format (e.g. 90 gives 01:30). */
    @JvmStatic
    fun formatMinutes(minutes: Int): String = formatDayMinute(minutes)

    @JvmStatic
    @JvmOverloads
    fun formatTimeRange(startMinutes: Int, endMinutes: Int, separator: String): String {
        val startText = DateUtil.dayMinToStr(startMinutes)
        val endText = DateUtil.dayMinToStr(endMinutes)
        // The setting is read once here, so both ends of the range always use the same clock
        // format.
        val use24Hour = UserConfig.getInstance()?.use24HourFormat ?: true
        val startFormatted = formatTimeString(startText, startMinutes, use24Hour)
        val endFormatted = formatTimeString(endText, endMinutes, use24Hour)
        return "$startFormatted$separator$endFormatted"
    }

    @JvmStatic
    @JvmOverloads
    fun formatTwelveHour(hour: Int, minute: Int): String {
        // Only the hour is wrapped; the minute is printed as given. Hour 0 shows as "12:.. AM", 12
        // as "12:.. PM", and 25 wraps to 1 and shows as "01:.. AM".
        val normalizedHour = Math.floorMod(hour, 24)
        val displayHour = if (normalizedHour % 12 == 0) 12 else normalizedHour % 12
        val period = if (normalizedHour < 12) "AM" else "PM"
        return String.format(Locale.US, "%02d:%02d %s", displayHour, minute, period)
    }
}
