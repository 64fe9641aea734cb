/*
 * Loads breath-training records for the configured device and turns them into chart buckets and a
 * newest-first list. load runs on the IO dispatcher. It gets a range from BreathRecordAggregator
 * and fetches the records in it. It converts start seconds to milliseconds, then sums minutes per
 * hour, per day of a seven-day window or per day of the month, in the system zone. Observers only
 * get results through postValue on the two LiveData fields.
 */
package com.branorel.smart.ui.breath.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import com.branorel.smart.ui.breath.util.BreathRecordAggregator
import com.branorel.smart.ui.breath.util.BreathRecordBucket
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.branorel.smart.ui.breath.util.BreathRecordSnapshot
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BreathRecordViewModel(
    private val breathTrainingRepositor: BreathTrainingRepository
) : BaseViewModel() {
    /**
     * Holds every record for the device, not only the ones in the chart range. It starts empty so
     * observers get a list before the first load finishes.
     */
    private val records = MutableLiveData<List<BreathTrainingRecordEntity>>(emptyList())
    val recordsView: LiveData<List<BreathTrainingRecordEntity>> = records

    /**
     * Chart buckets from the most recent load. Each load replaces the whole list and never merges
     * into it.
     */
    private val buckets = MutableLiveData<List<BreathRecordBucket>>(emptyList())
    val bucketsView: LiveData<List<BreathRecordBucket>> = buckets

    /**
     * Each call launches a new coroutine, and earlier ones are not cancelled. If calls overlap,
     * whichever coroutine posts last sets both values.
     */
    fun load(mode: BreathRecordMode, anchorTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read on every call, so a change of device takes effect on the next load.
            val deviceAddress = UserConfig.getInstance()!!.deviceAddressNoClear
            val range = BreathRecordAggregator.rangeFor(mode, anchorTime)
            val entities = breathTrainingRepositor.getRecordsInRange(range.first, deviceAddress, range.last)
            // Entity start times are in seconds. Snapshots carry milliseconds so the later
            // Instant.ofEpochMilli conversions work.
            val snapshots = entities.map { entity ->
                BreathRecordSnapshot(
                    startedAtMillis = entity.startTime * 1000L,
                    durationMinutes = entity.durationMinutes
                )
            }
            // Bucketing uses the device's current zone, so a record can fall in a different hour
            // or day when that zone changes.
            val zone = ZoneId.systemDefault()
            // anchorTime is in seconds
            val anchorDate: LocalDate = Instant.ofEpochMilli(anchorTime * 1000L).atZone(zone).toLocalDate()
            // Sum the training minutes into hourly (day), daily (week) or daily (month) buckets
            val result = when (mode) {
                BreathRecordMode.DAY -> {
                    // The index is the local start hour. A session starting at 14:35 adds all its
                    // minutes to totals[14], labelled "14", even if it runs past the hour. Hour 9
                    // is labelled "09".
                    val totals = IntArray(24)
                    snapshots.forEach { snapshot ->
                        val time = Instant.ofEpochMilli(snapshot.startedAtMillis).atZone(zone)
                        // Records the range query returns from outside the anchor date are
                        // dropped, not counted.
                        if (time.toLocalDate() == anchorDate) {
                            totals[time.hour] += snapshot.durationMinutes
                        }
                    }
                    (0..23).map { hour ->
                        BreathRecordBucket(
                            hour.toString().padStart(2, '0'),
                            anchorDate.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli(),
                            totals[hour]
                        )
                    }
                }
                // The window is the seven days starting at anchorDate itself, with the anchor as
                // index 0, not a calendar week.
                BreathRecordMode.WEEK -> {
                    val totals = IntArray(7)
                    snapshots.forEach { snapshot ->
                        val offset = Instant.ofEpochMilli(snapshot.startedAtMillis).atZone(zone).toLocalDate()
                            .toEpochDay() - anchorDate.toEpochDay()
                        // A record three days after the anchor has offset 3. Negative offsets, or
                        // offsets of 7 or more, fall outside the window and are ignored.
                        if (offset in 0L until 7L) {
                            totals[offset.toInt()] += snapshot.durationMinutes
                        }
                    }
                    (0..6).map { index ->
                        val day = anchorDate.plusDays(index.toLong())
                        // Labels are day-of-month numbers, so a window that crosses a month end
                        // reads like 30, 31, 1.
                        BreathRecordBucket(
                            day.dayOfMonth.toString(),
                            day.atStartOfDay(zone).toInstant().toEpochMilli(),
                            totals[index]
                        )
                    }
                }
                // Uses the whole calendar month that contains the anchor, whatever day of the
                // month the anchor is.
                BreathRecordMode.MONTH -> {
                    val month = YearMonth.from(anchorDate)
                    // One slot per day, so a 30-day month gives 30 buckets and day 1 lands at
                    // index 0.
                    val totals = IntArray(month.lengthOfMonth())
                    snapshots.forEach { snapshot ->
                        val date = Instant.ofEpochMilli(snapshot.startedAtMillis).atZone(zone).toLocalDate()
                        if (YearMonth.from(date) == month) {
                            totals[date.dayOfMonth - 1] += snapshot.durationMinutes
                        }
                    }
                    (1..month.lengthOfMonth()).map { day ->
                        BreathRecordBucket(
                            day.toString(),
                            month.atDay(day).atStartOfDay(zone).toInstant().toEpochMilli(),
                            totals[day - 1]
                        )
                    }
                }
            }
            // postValue is required because this runs off the main thread. The two updates are
            // separate, so an observer can briefly see new buckets next to old records.
            buckets.postValue(result)
            // A second query that ignores the range: the list holds every record for the device,
            // newest start first.
            records.postValue(breathTrainingRepositor.getRecordsByDevice(UserConfig.getInstance()!!.deviceAddressNoClear)
                .sortedByDescending { it.startTime })
        }
    }
}
