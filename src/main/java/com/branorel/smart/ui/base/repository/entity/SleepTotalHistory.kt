package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The sums of one night per device and date: total, deep, light, REM and awake sleep in seconds,
 * the night's start and end (st, et) and the nap's (lunchSt, lunchEt), the date's midnight
 * (unix seconds), the bedtime and night averages filled in later (updateSleepTotal), and the
 * night's quality mark (1..20).
 */
@Entity(tableName = "sleep_total_history", primaryKeys = ["device_address", "date_str"])
data class SleepTotalHistory(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "total_sleep")
    var totalSleep: Int,
    @ColumnInfo(name = "deep_sleep")
    var deepSleep: Int,
    @ColumnInfo(name = "light_sleep")
    var lightSleep: Int,
    @ColumnInfo(name = "rem_sleep")
    var remSleep: Int,
    @ColumnInfo(name = "awake_sleep")
    var awakeSleep: Int,
    @ColumnInfo(name = "st")
    var st: Int,
    @ColumnInfo(name = "et")
    var et: Int,
    @ColumnInfo(name = "lunch_st")
    var lunchSt: Int,
    @ColumnInfo(name = "lunch_et")
    var lunchEt: Int,
    @ColumnInfo(name = "unix_time")
    var unixTime: Int,
    @ColumnInfo(name = "bedtime")
    var bedtime: Int,
    @ColumnInfo(name = "avg_heart")
    var avgHeart: Int,
    @ColumnInfo(name = "avg_blood_oxygen")
    var avgBloodOxygen: Int,
    @ColumnInfo(name = "sleep_quality")
    var sleepQuality: Int,
    @ColumnInfo(name = "avg_hrv")
    var avgHrv: Int = 0,
) {
    companion object {
        /**
         * A night counts when it has a date, some sleep, no negative part, and its parts do not
         * add up to more than its total.
         */
        @JvmStatic
        fun isValid(entity: SleepTotalHistory?): Boolean {
            if (entity == null || entity.dateStr.isBlank() || entity.totalSleep <= 0) return false
            val parts = listOf(entity.deepSleep, entity.lightSleep, entity.remSleep, entity.awakeSleep)
            return parts.all { it >= 0 } && parts.sum() <= entity.totalSleep
        }

        @JvmStatic
        fun filterValidSleepTotals(list: List<SleepTotalHistory>?): List<SleepTotalHistory> =
            list.orEmpty().filter { isValid(it) }
    }
}
