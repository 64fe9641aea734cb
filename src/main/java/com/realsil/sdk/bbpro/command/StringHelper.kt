/*
 * Stateless helpers for building strings, folding values into hash codes, small integer
 * arithmetic, and creating paints, calendar entries, write commands and refresh events. Every hash
 * helper applies the same step, (value.hashCode() + seed) * multiplier, so chaining calls with the
 * previous result as seed builds one combined hash. The methods share no state, so they can be
 * called in any order and from any caller.
 */
package com.realsil.sdk.bbpro.command

import android.graphics.Paint
import androidx.health.connect.client.records.metadata.Metadata
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.ManualRefreshEvent
import com.realsil.sdk.bbpro.core.transportlayer.Command
import org.greenrobot.eventbus.EventBus

object StringHelper {
    /**
     * Booleans are written as "true" or "false" and null strings as "null", so (sb, true, "a",
     * false, null) appends "trueafalsenull".
     */
    fun appendAll(builder: StringBuilder, flag: Boolean, text: String?, flag1: Boolean, text1: String?) {
        builder.append(flag).append(text).append(flag1).append(text1)
    }

    /**
     * Posts a new event instance on every call, so each subscriber is notified once per call.
     */
    fun postManualRefresh(bus: EventBus) {
        bus.post(ManualRefreshEvent())
    }

    /**
     * The distance from start is scaled by step and then shifted by base, so (10, 2, 3, 100) gives
     * 8 * 3 + 100 = 124.
     */
    fun computeOffset(value: Int, start: Int, step: Int, base: Int): Int {
        return (value - start) * step + base
    }

    /**
     * The capacity only presizes the buffer; a negative capacity makes the StringBuilder
     * constructor throw.
     */
    fun buildString(capacity: Int, s: String?, s1: String?): String {
        return StringBuilder(capacity).append(s).append(s1).toString()
    }

    /**
     * Float, Long, String, List and Boolean hashes follow the same (hash + seed) * multiplier
     * step, and Int overflow wraps silently.
     */
    fun hashFloat(seed: Int, value: Float, multiplier: Int): Int {
        return (value.hashCode() + seed) * multiplier
    }

    /**
     * An Int's hashCode is the value itself, so (5, 1, 31) gives (5 + 1) * 31 = 186.
     */
    fun hashInt(value: Int, seed: Int, multiplier: Int): Int {
        return (value.hashCode() + seed) * multiplier
    }

    /**
     * Subtracts the space already used by count blocks of size and caps the result at max, so (3,
     * 20, 100, 50) gives min(50, 40) = 40; the result turns negative once count * size exceeds
     * total.
     */
    fun clampRemaining(count: Int, size: Int, total: Int, max: Int): Int {
        return Math.min(max, total - count * size)
    }

    /**
     * Multiplies before dividing, and Int division truncates, so (7, 2, 3, 4, 10) gives 10 - 15 /
     * 4 = 10 - 3 = 7; a divisor of zero throws ArithmeticException.
     */
    @JvmStatic
    fun calcRemainder(value: Int, start: Int, step: Int, divisor: Int, base: Int): Int {
        return base - (value - start) * step / divisor
    }

    fun hashLong(seed: Int, multiplier: Int, value: Long): Int {
        return (value.hashCode() + seed) * multiplier
    }

    fun hashString(seed: Int, multiplier: Int, s: String): Int {
        return (s.hashCode() + seed) * multiplier
    }

    fun hashList(seed: Int, multiplier: Int, list: List<*>): Int {
        return (list.hashCode() + seed) * multiplier
    }

    /**
     * A Boolean hashes to 1231 for true and 1237 for false, so (0, 1, true) gives 1231.
     */
    fun hashBoolean(seed: Int, multiplier: Int, flag: Boolean): Int {
        return (flag.hashCode() + seed) * multiplier
    }

    // A null string counts as "null".
    fun addLength(seed: Int, s: String?): Int {
        return s.toString().length + seed
    }

    // Sets the cap on the given paint and hands back a fresh one.
    @JvmStatic
    fun applyStrokeCap(paint: Paint, cap: Paint.Cap): Paint {
        paint.strokeCap = cap
        return Paint()
    }

    // Sets the style on the given paint and hands back a fresh one.
    @JvmStatic
    fun applyPaintStyle(paint: Paint, style: Paint.Style): Paint {
        paint.style = style
        return Paint()
    }

    /**
     * Builds a scheme entry for the calendar view by copying the date parts, the colour and the
     * scheme text onto a new Calendar.
     */
    fun createCalendar(s: String?, year: Int, month: Int, day: Int, schemeColor: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = schemeColor
        calendar.scheme = s
        return calendar
    }

    fun createWriteCommand(type: Int): Command.Builder {
        return Command.Builder().writeType(type)
    }

    /**
     * Integers go between the strings, so ("w=", ", h=", "") with 3 and 4 gives "w=3, h=4".
     */
    fun joinFields(i: Int, i1: Int, s: String, s1: String?, s2: String?): String {
        return buildString {
            append(s).append(i).append(s1).append(i1).append(s2)
        }
    }

    /**
     * A null s is concatenated as "null", so (7, null) gives "7null".
     */
    fun concatIntString(i: Int, s: String?): String {
        return i.toString() + s
    }

    fun formatString(capacity: Int, s: String?, s1: String?): String {
        return buildString(capacity) {
            append(s)
        }
    }

    fun getTodayDate(placeholder: String?): String {
        return DateUtil().getY_M_D()
    }

    fun concatWithCapacity(s: String?, capacity: Int, s1: String?, s2: String?): String {
        return buildString(capacity) {
            append(s).append(s1).append(s2)
        }
    }

    fun concatFour(s: String?, capacity: Int, s1: String?, s2: String?, s3: String?): String {
        return buildString(capacity) {
            append(s).append(s1).append(s2).append(s3)
        }
    }

    fun concatPair(s: String?, s1: String?): String {
        return s + s1
    }

    fun concatTriple(s: String?, s1: String?, s2: String?): String {
        return s + s1 + s2
    }

    /**
     * Returns everything in the builder, including text it held before, followed by the metadata's
     * toString (or "null") and c.
     */
    fun appendMetadata(builder: StringBuilder, metadata: Metadata?, c: Char): String {
        builder.append(metadata)
        builder.append(c)
        return builder.toString()
    }

    /**
     * Each pair is concatenated before it is added, so the list grows by exactly two entries.
     */
    fun addPairsToList(s: String?, s1: String?, list: java.util.ArrayList<String>, s2: String?, s3: String?): StringBuilder {
        list.add(s + s1)
        list.add(s2 + s3)
        return StringBuilder()
    }

    /**
     * The order is s, i, s1, i1, for example ("x", 1, "y", 2) gives "x1y2".
     */
    fun appendIntsAndStrings(i: Int, i1: Int, s: String?, s1: String?, builder: StringBuilder) {
        builder.append(s).append(i).append(s1).append(i1)
    }

    fun appendIntAndStrings(i: Int, s: String?, s1: String?, s2: String?, builder: StringBuilder) {
        builder.append(i).append(s).append(s1).append(s2)
    }

    fun appendStrings(builder: StringBuilder, s: String?, s1: String?, s2: String?, s3: String?) {
        builder.append(s).append(s1).append(s2).append(s3)
    }
}
