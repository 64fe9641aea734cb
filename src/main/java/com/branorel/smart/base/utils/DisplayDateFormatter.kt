/*
 * Formats dates, date text and numbers for display, with field order taken from the device's date
 * setting and time from its 12 or 24-hour setting. Each formatter ends in fmt, with a pattern
 * chosen again on every call through order(), so a settings change shows at once. Text goes
 * through parse, which tries a fixed pattern list, and reformat, which returns text it cannot
 * parse unchanged.
 */
package com.branorel.smart.base.utils

import android.content.Context
import com.branorel.smart.QCApplication
import com.lanriren.qc_utils.date.DateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the user's locale orders them (year-month-day, month/day/year or day/month/year).
 * The time zone argument (a TimeZone or its id) is optional everywhere; some callers also pass
 * the default-argument mask of the call they were written against, which changes nothing.
 */
object DisplayDateFormatter {

    enum class DateOrder { YMD, MDY, DMY }

    /** The order of year, month and day in the locale's date format. */
    @JvmStatic
    fun getDateFormat(context: Context): DateOrder {
        // getDateFormatOrder gives the locale's fields as chars, such as d, M, y for a day-first
        // locale; an IllegalArgumentException falls back to year first.
        val order = try {
            String(android.text.format.DateFormat.getDateFormatOrder(context))
        } catch (e: IllegalArgumentException) {
            "yMd"
        }
        // Only the first field decides: "dMy" gives DMY, "Mdy" gives MDY, and anything starting
        // with y or another char gives YMD.
        return when {
            order.startsWith("M") -> DateOrder.MDY
            order.startsWith("d") -> DateOrder.DMY
            else -> DateOrder.YMD
        }
    }

    /**
     * Any RuntimeException while reading the order falls back to YMD, so formatting itself does
     * not fail.
     */
    private fun order(): DateOrder = try {
        getDateFormat(QCApplication.getContext())
    } catch (e: RuntimeException) {
        DateOrder.YMD
    }

    private fun datePattern(): String = when (order()) {
        DateOrder.MDY -> "MM/dd/yyyy"
        DateOrder.DMY -> "dd/MM/yyyy"
        DateOrder.YMD -> "yyyy-MM-dd"
    }

    private fun dayPattern(): String = when (order()) {
        DateOrder.YMD -> "MM-dd"
        DateOrder.MDY -> "MM/dd"
        DateOrder.DMY -> "dd/MM"
    }

    /**
     * Only year-first locales put the year first; MDY and DMY both give month then year.
     */
    private fun monthPattern(): String = if (order() == DateOrder.YMD) "yyyy-MM" else "MM/yyyy"

    /**
     * A TimeZone is used as is and a String as a zone id (an unknown id gives GMT); null or any
     * other type gives the device's zone.
     */
    private fun zoneOf(zone: Any?): TimeZone = when (zone) {
        is TimeZone -> zone
        is String -> TimeZone.getTimeZone(zone)
        else -> TimeZone.getDefault()
    }

    /**
     * A new SimpleDateFormat on each call, as instances must not be shared between threads; the
     * device locale sets month names, AM/PM marks and digits.
     */
    private fun fmt(pattern: String, date: Date, zone: Any?): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = zoneOf(zone) }.format(date)

    /**
     * A pattern counts only when it consumes the whole text, so date-only text fails both time
     * patterns and is taken by "yyyy-MM-dd".
     */
    private val inputPatterns = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd", "yyyy-MM")

    /** The date of "yyyy-MM-dd" text (with or without a time), or null. */
    @JvmStatic
    fun parse(text: String?): DateUtil? {
        if (text.isNullOrBlank()) return null
        for (p in inputPatterns) {
            try {
                // Strict parsing refuses out-of-range fields such as month 13, and Locale.US keeps
                // digit parsing independent of the device locale.
                val f = SimpleDateFormat(p, Locale.US).apply { isLenient = false }
                val pos = java.text.ParsePosition(0)
                // On a mismatch parse returns null and the next pattern is tried; the trimmed text
                // is parsed, so outer spaces are ignored.
                val d = f.parse(text.trim(), pos) ?: continue
                if (pos.index == text.trim().length) return DateUtil(d)
            } catch (e: IllegalArgumentException) {
            }
        }
        return null
    }

    private fun reformat(text: String?, block: (DateUtil) -> String): String {
        // Unparseable text still shows as given, and null gives an empty string.
        val d = parse(text) ?: return text ?: ""
        return block(d)
    }

    // --- the date ---

    @JvmStatic
    @JvmOverloads
    fun format(date: DateUtil, zone: Any? = null, defaults: Int = 0): String = fmt(datePattern(), date.toDate(), zone)

    @JvmStatic
    @JvmOverloads
    fun formatDate(date: DateUtil, zone: Any? = null, defaults: Int = 0): String = format(date, zone)

    @JvmStatic
    fun formatDate(date: Date): String = fmt(datePattern(), date, null)

    @JvmStatic
    fun formatDate(text: String?): String = reformat(text) { format(it) }

    @JvmStatic
    @JvmOverloads
    fun formatDateUtil(date: DateUtil, zone: Any? = null): String = format(date, zone)

    @JvmStatic
    @JvmOverloads
    fun formatDisplayDate(date: DateUtil, zone: Any? = null): String = format(date, zone)

    @JvmStatic
    fun formatDisplayDate(text: String?): String = reformat(text) { format(it) }

    @JvmStatic
    fun formatDisplayDate(unixSeconds: Long): String = format(DateUtil(unixSeconds, true))

    @JvmStatic
    fun formatDisplayDateOnly(date: DateUtil): String = format(date)

    @JvmStatic
    fun formatDateStr(text: String?): String = reformat(text) { format(it) }

    @JvmStatic
    fun formatDateString(text: String?): String = reformat(text) { format(it) }

    /**
     * Unlike the other text overloads, this one keeps only month and day.
     */
    @JvmStatic
    fun formatDateLabel(text: String?): String = reformat(text) { formatDay(it) }

    @JvmStatic
    @JvmOverloads
    fun toYMDDisplay(date: DateUtil, zone: Any? = null): String = format(date, zone)

    @JvmStatic
    fun defaultDisplayDate(): String = format(DateUtil())

    /** Month and day only. */
    @JvmStatic
    @JvmOverloads
    fun formatDay(date: DateUtil, zone: Any? = null): String = fmt(dayPattern(), date.toDate(), zone)

    /** Year and month only. */
    @JvmStatic
    @JvmOverloads
    fun formatMonth(date: DateUtil, zone: Any? = null): String = fmt(monthPattern(), date.toDate(), zone)

    /** "start - end", each as month and day (with the year where the two years differ). */
    @JvmStatic
    fun formatDateRange(start: DateUtil, end: DateUtil): String =
        if (start.year == end.year) formatDay(start) + " - " + formatDay(end) else format(start) + " - " + format(end)

    // --- the date with its time ---

    private fun timePattern(defaults: Int): String =
        if (android.text.format.DateFormat.is24HourFormat(QCApplication.getContext())) "HH:mm" else "hh:mm a"

    /**
     * The pattern follows only the device's 24-hour setting, giving e.g. "13:05" or "01:05 PM",
     * with the AM/PM text from the locale.
     */
    @JvmStatic
    @JvmOverloads
    fun formatTime(date: DateUtil, zone: Any? = null, defaults: Int = 0): String = fmt(timePattern(defaults), date.toDate(), zone)

    /**
     * Date and time joined by a space: DMY on a 12-hour device gives "dd/MM/yyyy hh:mm a".
     */
    @JvmStatic
    @JvmOverloads
    fun formatDateTime(date: DateUtil, zone: Any? = null, defaults: Int = 0): String =
        fmt(datePattern() + " " + timePattern(defaults), date.toDate(), zone)

    @JvmStatic
    @JvmOverloads
    fun formatDisplayDateTime(date: DateUtil, zone: Any? = null, defaults: Int = 0): String = formatDateTime(date, zone)

    /**
     * The text is read in the device's zone but shown in zone, so any other zone moves the shown
     * time; date-only text reads as midnight.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDisplayDateTime(text: String?, zone: Any? = null): String = reformat(text) { formatDateTime(it, zone) }

    @JvmStatic
    @JvmOverloads
    fun formatDisplayDateTime(unixSeconds: Long, zone: Any? = null): String = formatDateTime(DateUtil(unixSeconds, true), zone)
}
