/*
 * Reads stored breath training sessions for the current band from the local database and turns
 * them into display data. Every row the instance methods return first passes through
 * localizeRecord, so method, category and audio names come from the configured lists rather than
 * stored text. The companion's month-marker and home-summary builders work on rows from the range
 * and device queries, and getRecordDetail formats a single session. getInstance lazily creates one
 * shared repository.
 */
package com.branorel.smart.ui.breath.repository

import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.breath.BreathVisuals
import com.branorel.smart.ui.breath.model.BreathConfigs
import com.branorel.smart.ui.breath.model.BreathHomeSummary
import com.branorel.smart.ui.breath.model.BreathRecordDetail
import com.branorel.smart.ui.breath.util.BreathRecordAggregator
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.realsil.sdk.bbpro.command.StringHelper
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import kotlin.math.roundToInt

/**
 * Breath training data store.
 */
class BreathTrainingRepository {
    /**
     * The device, range and id queries below all go through this DAO.
     */
    val recordDao = QcDatabase.getInstance(QCApplication.getContext()).breathTrainingRecordDao()
    private val manualHeartDao = QcDatabase.getInstance(QCApplication.getContext()).qcManualHeartDao()

    private val heartRateDetailDao = QcDatabase.getInstance(QCApplication.getContext()).qcHeartRateDao()

    private val appManualHeartDao = QcDatabase.getInstance(QCApplication.getContext()).qcAppManualHeartDao()

    companion object {
        @Volatile
        private var instance: BreathTrainingRepository? = null
        fun getInstance(): BreathTrainingRepository {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from creating two instances, and @Volatile makes the stored instance
            // visible to threads that skip the lock.
            return instance ?: synchronized(this) {
                instance ?: BreathTrainingRepository().also { instance = it }
            }
        }

        /** Calendar markers, keyed by the calendar's string, for the days of the month that have a session. */
        @JvmStatic
        fun queryMonthSchemes(repository: BreathTrainingRepository, year: Int, month: Int): LinkedHashMap<String, Calendar> {
            val address = UserConfig.getInstance()!!.deviceAddressNoClear
            // The month range is derived from the timestamp of the first day of the requested
            // month, and its first and last values are used as the query's from and to seconds.
            val range = BreathRecordAggregator.rangeFor(BreathRecordMode.MONTH, DateUtil(year, month, 1).unixTimestamp)
            val startTimes = repository.getRecordsInRange(range.first, address, range.last).map { it.startTime }
            val zone = ZoneId.systemDefault()
            val targetMonth = YearMonth.of(year, month)
            val schemes = LinkedHashMap<String, Calendar>()
            for (startTime in startTimes) {
                val date = Instant.ofEpochSecond(startTime).atZone(zone).toLocalDate()
                // Rows whose local start date falls outside the requested month are skipped, so
                // only days of that month get markers.
                if (YearMonth.from(date) != targetMonth) continue
                val calendar = Calendar()
                calendar.year = date.year
                calendar.month = date.monthValue
                calendar.day = date.dayOfMonth
                calendar.scheme = ""
                // Because the key is the calendar's string, several sessions on one day collapse
                // into a single entry. The map keeps the position where each day was first
                // inserted.
                schemes[calendar.toString()] = calendar
            }
            return schemes
        }

        /**
         * Replaces the stored method, category and background audio names with the configured ones;
         * a blank audio id is looked up from the stored audio name.
         */
        @JvmStatic
        fun localizeRecord(row: BreathTrainingRecordEntity): BreathTrainingRecordEntity {
            // A null or blank stored id is replaced by a lookup on the stored audio name. That
            // lookup can also yield null, and then the stored id is kept below.
            val id = row.backgroundAudioId?.takeIf { it.isNotBlank() }
                ?: BreathConfigs.findIdByLocalizedName(row.backgroundAudioName)
            // The configured entry's name in the current language; when no audio entry matches the
            // id, the stored audio name is kept.
            val resolvedAudioName = BreathConfigs.audioPresetList().firstOrNull { it.id == id }?.displayName ?: row.backgroundAudioName
            // With a known method, both method and category names come from it. Otherwise the
            // category is looked up by categoryId, and the stored category name is used only when
            // that lookup also fails.
            val method = BreathConfigs.findMethod(row.methodId)
            return row.copy(
                methodName = if (method != null) method.displayName else row.methodName,
                categoryName = (if (method != null) method.categoryName
                    else BreathConfigs.findCategory(row.categoryId)?.displayName)
                    ?: row.categoryName,
                backgroundAudioId = id ?: row.backgroundAudioId,
                backgroundAudioName = resolvedAudioName,
            )
        }

        @JvmStatic
        fun queryHomeSummary(repository: BreathTrainingRepository): BreathHomeSummary {
            val address = UserConfig.getInstance()!!.deviceAddressNoClear
            val records = repository.getRecordsByDevice(address)

            val ctx = QCApplication.getContext()
            val defaultHr = ctx.getString(R.string.qc_text_89)
            val byDuration = BreathVisuals::formatDurationMinutes
            val byCount = { count: Int -> ctx.getString(R.string.breath_sessions_value, count) }

            val zone = ZoneId.systemDefault()
            // With no records, only the session count is filled, as the zero-count text.
            val latest = records.maxByOrNull { it.endTime } ?: return BreathHomeSummary(
                totalSessionsText = byCount(0),
            )
            val lastDate = Instant.ofEpochSecond(latest.endTime).atZone(zone).toLocalDate()
            // Every record ending on the same local day as the latest one counts. Example:
            // sessions ending at 09:00 and 21:00 today and one yesterday give two sessions, and
            // only today's minutes are summed.
            val sameDayRecords = records.filter {
                Instant.ofEpochSecond(it.endTime).atZone(zone).toLocalDate() == lastDate
            }
            // If any of that day's records has zero or negative minutes, the total shows "--"
            // instead of a partial sum.
            val hasAllPositiveDuration = sameDayRecords.all { it.durationMinutes > 0 }
            val totalMinutes = sameDayRecords.sumOf { it.durationMinutes }
            val dateKey = DateUtil(latest.endTime, true).getY_M_D()
            // Missing and non-positive averages are dropped before averaging. Example: 70 and 75
            // average to 72.5, which roundToInt turns into 73.
            val hrValues = sameDayRecords.mapNotNull {
                it.averageHeartRate
            }.filter {
                it.toInt() > 0
            }
            val hrDisplay = if (hrValues.isNotEmpty()) {
                StringHelper.concatIntString(hrValues.average().roundToInt(), defaultHr)
            } else {
                "--"
            }
            return BreathHomeSummary(
                true,
                lastDateText = dateKey,
                averageHeartText = hrDisplay ?: "--",
                totalMinutesText = if (hasAllPositiveDuration) byDuration(totalMinutes) else "--",
                totalSessionsText = byCount(sameDayRecords.size),
            )
        }

    }

    /** All persisted breath sessions for one band. */
    fun getRecordsByDevice(deviceAddress: String): List<BreathTrainingRecordEntity> {
        return recordDao.findByType(deviceAddress)
            .map { localizeRecord(it) }
    }

    /**
     * Records of one band between [fromSec] and [toSec].
     */
    fun getRecordsInRange(fromSec: Long, deviceAddress: String, toSec: Long): List<BreathTrainingRecordEntity> {
        return recordDao.queryByRange(fromSec, deviceAddress, toSec)
            .map { localizeRecord(it) }
    }

    fun getRecordDetail(recordId: Long): BreathRecordDetail? {
        // Returns null when no row has this id; otherwise the row is localized before formatting.
        val record = recordDao.findById(recordId)?.let { localizeRecord(it) } ?: return null
        val defaultDuration =
            QCApplication.getContext().getString(R.string.qc_text_100, record.durationMinutes.toString())
        // A null average shows "--". Unlike the home summary, a zero average is not filtered out
        // here.
        val defaultAverageHeartRate =
            (record.averageHeartRate?.toInt()?.let { StringHelper.concatIntString(it, QCApplication.getContext().getString(R.string.qc_text_89)) }) ?: "--"
        // Only feeling codes 0, 1 and 2 have labels; any other value shows "--".
        val defaultFeeling = when (record.subjectiveFeeling) {
            0 -> QCApplication.getContext().getString(R.string.breath_feeling_relaxed)
            1 -> QCApplication.getContext(
            ).getString(R.string.breath_feeling_normal)
            2 -> QCApplication.getContext().getString(R.string.breath_feeling_none)
            else -> "--"
        }
        return BreathRecordDetail(
            entity = record,
            durationText = defaultDuration,
            averageHeartText = defaultAverageHeartRate,
            feelingText = defaultFeeling,
        )
    }

}
