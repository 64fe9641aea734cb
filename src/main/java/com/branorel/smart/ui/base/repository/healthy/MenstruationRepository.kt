package com.branorel.smart.ui.base.repository.healthy

import android.content.Context
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.MenstruationDao
import com.branorel.smart.ui.base.repository.entity.MenstruationRecord
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * The period tracker's data: the setting of each ring (kept per device address) and the recorded
 * periods, with the days they mark: 2 a recorded period day, 3 a predicted period day, 1 a
 * fertile day.
 */
class MenstruationRepository {

    companion object {
        @JvmStatic
        val repository: Lazy<MenstruationRepository> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MenstruationRepository() }

        @JvmStatic
        fun getInstance(): MenstruationRepository = repository.value

        /** A period's fertile days start this many days before the next period, for 10 days. */
        const val FERTILE_BEFORE = 19
        const val FERTILE_DAYS = 10
    }

    val dao: MenstruationDao by lazy { MenstruationDao(QCApplication.context()) }

    private val sp by lazy {
        QCApplication.context().getSharedPreferences("qc_menstruation_setting", Context.MODE_PRIVATE)
    }

    private val settingFlows = HashMap<String, MutableStateFlow<MenstruationBean?>>()

    private fun load(mac: String): MenstruationBean? {
        val text = sp.getString(mac, null) ?: return null
        val json = JSONObject(text)
        return MenstruationBean(
            mac,
            json.getBoolean("enabled"),
            json.getInt("duration"),
            json.getInt("cycle"),
            json.getLong("lastStartTime"),
            json.getBoolean("alarmEnabled"),
            json.getInt("alarmDays1"),
            json.getInt("alarmDays2"),
            json.getInt("alarmTime"),
        )
    }

    private fun settingState(mac: String): MutableStateFlow<MenstruationBean?> =
        synchronized(settingFlows) { settingFlows.getOrPut(mac) { MutableStateFlow(load(mac)) } }

    /** The ring's setting, then each saved change of it; null while none is stored. */
    fun getSettingFlow(mac: String): Flow<MenstruationBean?> = settingState(mac)

    /** The setting stored now (one value). */
    fun queryMenstruation(mac: String): Flow<MenstruationBean?> = flow { emit(settingState(mac).value) }

    fun save(bean: MenstruationBean) {
        val json = JSONObject()
            .put("enabled", bean.enabled)
            .put("duration", bean.duration)
            .put("cycle", bean.cycle)
            .put("lastStartTime", bean.lastStartTime)
            .put("alarmEnabled", bean.alarmEnabled)
            .put("alarmDays1", bean.alarmDays1)
            .put("alarmDays2", bean.alarmDays2)
            .put("alarmTime", bean.alarmTime)
        sp.edit().putString(bean.mac, json.toString()).commit()
        settingState(bean.mac).value = bean.copy()
    }

    /** Records a period of [days] days from [date]; nothing when [checked] is false. */
    fun addRecord(date: DateUtil, days: Int, checked: Boolean) {
        if (!checked) return
        val end = DateUtil(date.zeroTime, true)
        end.addDay(days - 1)
        dao.insert(MenstruationRecord(0, date.zeroTime, end.zeroTime))
    }

    private fun daysOf(start: Long, count: Int): List<DateUtil> {
        val list = ArrayList<DateUtil>()
        for (index in 0 until count) {
            val day = DateUtil(start, true)
            day.addDay(index)
            list.add(day)
        }
        return list
    }

    private fun inMonth(date: DateUtil, year: Int, month: Int) = date.year == year && date.month == month

    /** The recorded period days of the month. */
    fun getPeriodDates(year: Int, month: Int): List<DateUtil> =
        dao.getMonthEntities(year, month).flatMap { record ->
            daysOf(record.startTime, DateUtil(record.endTime, true).daysBetweenMe(DateUtil(record.startTime, true)) + 1)
        }.filter { inMonth(it, year, month) }

    /** The fertile days before each recorded period. */
    fun getCycleDates(): List<DateUtil> =
        dao.getAll().flatMap { record ->
            val first = DateUtil(record.startTime, true)
            first.addDay(-FERTILE_BEFORE)
            daysOf(first.zeroTime, FERTILE_DAYS)
        }

    /** The status of each marked day ("yyyy-MM-dd") of [date]'s month. */
    fun getDailyStatus(date: DateUtil): Flow<Map<String, Int>> = flow {
        val map = HashMap<String, Int>()
        val setting = settingState(UserConfig.getInstance().deviceAddressNoClear).value ?: MenstruationBean()
        val latest = dao.getLatestEntity()
        if (latest != null) {
            for (index in 0..36) {
                val start = DateUtil(latest.startTime, true)
                start.addDay(setting.cycle * index)
                val fertile = DateUtil(start.zeroTime, true)
                fertile.addDay(-FERTILE_BEFORE)
                daysOf(fertile.zeroTime, FERTILE_DAYS).forEach { map[it.getY_M_D()] = 1 }
                if (index > 0) daysOf(start.zeroTime, setting.duration).forEach { map[it.getY_M_D()] = 3 }
            }
        }
        getPeriodDates(date.year, date.month).forEach { map[it.getY_M_D()] = 2 }
        emit(map.filterKeys { it.startsWith(date.getYyyyMMDate()) })
    }
}
