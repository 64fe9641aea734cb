/*
 * Stores the bound ring's sleep records in the local database and turns them into chart and
 * calendar data. Two device protocols are handled. The old one keeps a day as parallel index and
 * quality strings of 15-minute slots; buildSleepDetail and mergeSleepDetail produce them, and
 * buildSleepView decodes two days of them into bars. The new one keeps a night as a list of
 * segments, each with a stage t and a length d in minutes; querySleepNewProtocol turns these into
 * bars, and saveNewProtocolTotal sums them. Both paths save a SleepTotalHistory through
 * saveSleepTotal, which drops entries that fail SleepTotalHistory.isValid. The sync methods start
 * device reads through LargeDataHandler or CommandHandle, and the reply handlers call back into
 * this shared instance.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.util.SparseIntArray
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.entity.BleSleepDetails
import com.lanriren.ble.base.communication.req.ReadSleepDetailsReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.command.StringHelper
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcSleepDetailDao
import com.branorel.smart.ui.base.repository.dao.QcSleepLunchProtocolDao
import com.branorel.smart.ui.base.repository.dao.QcSleepNewProtocolDao
import com.branorel.smart.ui.base.repository.dao.QcSleepTotalDao
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.base.repository.entity.SleepLunchProtocol
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.entity.SleepTotalHistory
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.util.formatIntArray
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.home.healthy.vm.SyncHistorySleepDetailCallback
import com.branorel.smart.ui.home.sleep.bean.SleepLunchBean
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * One shared instance, reached through getInstance, owns the four DAOs; most queries are keyed by
 * UserConfig's deviceAddressNoClear.
 */
class SleepDetailRepository {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance once, on first access, even when several
         * threads reach it at the same time.
         */
        val getInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepDetailRepository() }
    }

    /**
     * All four DAOs come from the same QcDatabase, which is opened when the instance is built, so
     * the application object must already exist by then.
     */
    val sleepDetailDao: QcSleepDetailDao =
        QcDatabase.getDatabase(QCApplication.getApplication()).qcSleepDetailDao()
    val sleepTotalDao: QcSleepTotalDao =
        QcDatabase.getDatabase(QCApplication.getApplication()).qcSleepTotalDao()
    val sleepNewProtocolDao: QcSleepNewProtocolDao =
        QcDatabase.getDatabase(QCApplication.getApplication()).qcSleepNewProtocolDao()
    val sleepLunchProtocolDao: QcSleepLunchProtocolDao =
        QcDatabase.getDatabase(QCApplication.getApplication()).qcSleepLunchProtocolDao()
    var cache: LinkedHashMap<String, Int> = LinkedHashMap()

    /**
     * 将另一条睡眠明细的索引与质量合并到 detail 中，按索引排序
     */
    fun mergeSleepDetail(detail: SleepDetail, other: SleepDetail) {
        // The index and quality strings are parallel arrays, so each quality array must be at
        // least as long as its index array, or the loops below throw. For example, detail (1→a,
        // 3→b) merged with other (3→c, 4→d) gives indexes 1,3,4 with qualities a,c,d, because
        // other is written second and wins on a shared index.
        val timeIndex = parseIntArray(detail.index_str)
        val quality = parseIntArray(detail.quality)
        val otherTimeIndex = parseIntArray(other.index_str)
        val otherQuality = parseIntArray(other.quality)
        val array = SparseIntArray()
        for (i in timeIndex.indices) {
            array.put(timeIndex[i], quality[i])
        }
        for (i in otherTimeIndex.indices) {
            array.put(otherTimeIndex[i], otherQuality[i])
        }
        val size = array.size()
        val keys = IntArray(size)
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
        }
        Arrays.sort(keys)
        val values = IntArray(array.size())
        for (i in 0 until size) {
            values[i] = array.get(keys[i])
        }
        // Only the in-memory detail is changed; nothing is written to the database here.
        detail.index_str = formatIntArray(keys)
        detail.quality = formatIntArray(values)
    }

    fun saveNewProtocolTotal(resp: SleepDetailNewProtocolResp) {
        var deep = 0
        var light = 0
        var awake = 0
        var rem = 0
        // Minutes are summed by stage: 2 light, 3 deep, 4 REM, 5 awake. Any other stage adds
        // nothing.
        for (detail in resp.datas) {
            when (detail.t) {
                2 -> light += detail.d
                3 -> deep += detail.d
                4 -> rem += detail.d
                5 -> awake += detail.d
            }
        }
        val deepSeconds = deep * 60
        val lightSeconds = light * 60
        val awakeSeconds = awake * 60
        val remSeconds = rem * 60
        // Here st and et are read as seconds. The value is the span in minutes modulo 20. For
        // example, a span of 28800 s is 480 minutes, which gives 0 and becomes 20 when there is
        // any light sleep; a span of 485 minutes gives 5.
        val sqrt = (resp.et - resp.st) / 60 % 20
        val sleepQuality = if (lightSeconds > 0 && sqrt == 0) 20 else sqrt
        // The day's date and zero time come from et, so a night that begins before midnight is
        // filed under the day it ends. The total includes awake seconds.
        saveSleepTotal(
            SleepTotalHistory(
                resp.deviceAddress,
                DateUtil(resp.et, true).getY_M_D(),
                deepSeconds + lightSeconds + awakeSeconds + remSeconds,
                deepSeconds,
                lightSeconds,
                remSeconds,
                awakeSeconds,
                resp.st,
                resp.et,
                resp.lunchSt,
                resp.lunchEt,
                DateUtil(resp.et, true).zeroTime.toInt(),
                0,
                0,
                0,
                sleepQuality
            )
        )
    }

    fun buildSleepDetail(
        deviceAddress: String,
        dateStr: String,
        details: ArrayList<BleSleepDetails>
    ): SleepDetail {
        // When two records share a timeIndex, the later one wins. sleepQualities[0] is not used.
        val array = SparseIntArray()
        for (item in details) {
            val sleepQualities = item.sleepQualities
            // 质量值编码：类型 * 100000 + 分钟 * 1000 + 状态
            val value = sleepQualities[2] * 1000 + sleepQualities[1] * 100000 + sleepQualities[3]
            array.put(item.timeIndex, value)
        }
        val size = array.size()
        val keys = IntArray(size)
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
        }
        Arrays.sort(keys)
        val indexStr = formatIntArray(keys)
        val values = IntArray(array.size())
        for (i in 0 until size) {
            values[i] = array.get(keys[i])
        }
        val qualityStr = formatIntArray(values)
        // The third field is 900, which matches the 900 seconds per index that buildSleepView
        // multiplies by. The record is created unsynced (false) and stamped with the current time
        // in seconds.
        return SleepDetail(
            deviceAddress,
            dateStr,
            900,
            indexStr,
            qualityStr,
            false,
            System.currentTimeMillis() / 1000
        )
    }

    /**
     * Only stages 2 to 5 count, so a night made only of stage 0 or 1 segments sums to 0.
     * queryLastSleepNewProtocol uses that 0 to skip the night.
     */
    fun sleepMinutes(protocol: SleepNewProtocol): Int {
        var total = 0
        for (bean in SleepNewProtocol.parseDetailBeansCompat(protocol.detail)) {
            val t = bean.t
            total += if (t != 2 && t != 3 && t != 4 && t != 5) 0 else bean.d
        }
        return total
    }

    /** The night's sleep minutes under the name `QueryLastSleepNewProtocolLambda` calls. */
    fun sumDetailMinutes(protocol: SleepNewProtocol): Int = sleepMinutes(protocol)

    /**
     * A null or empty list gives an empty list. Otherwise only entries whose detail passes
     * isValidDetailJson are kept, in their original order.
     */
    fun filterValidProtocols(list: List<SleepNewProtocol>?): List<SleepNewProtocol> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        return list.filter { SleepNewProtocol.isValidDetailJson(it.detail) }
    }

    /**
     * Every call passes the same fixed colour, so calendar marks differ only in their date and
     * scheme text.
     */
    fun newCalendar(year: Int, month: Int, day: Int, schemeText: String): Calendar =
        StringHelper.createCalendar(schemeText, year, month, day, 0xFFFF0000.toInt())

    fun buildSleepView(dayData: SleepDetail, sleepBeforeData: SleepDetail): SleepViewBean {
        val record = SleepViewBean()
        val sleepBeans = mutableListOf<QSleepBarChart.SleepDataBean>()
        val mergeSleepBeans = mutableListOf<Any?>()

        // The previous day is merged in only when both records carry the same non-empty device
        // address. Otherwise only today's slots are read.
        var nowLen = 5
        if (dayData.deviceAddress.length > 0 && sleepBeforeData.deviceAddress.length > 0 && dayData.deviceAddress == sleepBeforeData.deviceAddress) {
            nowLen = 0
        }

        // 将前一天数据和当天数据制作成一组具有相同标准的数据
        val indexList = mutableListOf<Int>()
        val qualityList = mutableListOf<Int>()
        val nowTimeIndex = parseIntArray(dayData.index_str)
        val nowQuality = parseIntArray(dayData.quality)
        if (nowLen == 0) {
            val preTimeIndex = parseIntArray(sleepBeforeData.index_str)
            val preQuality = parseIntArray(sleepBeforeData.quality)
            preTimeIndex.forEach { indexList.add(it) }
            preQuality.forEach { qualityList.add(it) }
        }
        // 当天的索引顺延一天
        nowTimeIndex.forEach { indexList.add(it + 24 * 60 / 15) }
        nowQuality.forEach { qualityList.add(it) }

        val timeIndex = mutableListOf<Int>()
        val quality = mutableListOf<Int>()
        // Every slot from the first recorded index to the last gets an entry. Missing ones get
        // 600000, which decodes as type 6 with 0 minutes and status 0, so gaps fall into the
        // type-6 branch below. If a slot index repeats, indexOf picks its first quality.
        if (indexList.size > 0) {
            // 填充时间范围
            val start = indexList[0]
            val end = indexList.last()
            for (i in start..end) {
                timeIndex.add(i)
                if (indexList.contains(i)) {
                    quality.add(qualityList[indexList.indexOf(i)])
                } else {
                    quality.add(600000)
                }
            }
        }

        var flag = 0
        var startTimeL: Long = 0
        var totalSleep = 0
        var deepSleep = 0
        var lightSleep = 0
        var awakeSleep = 0
        var len = timeIndex.size
        for (i in 0 until len) {
            // Only slots 71 to 167 are read. At 900 s a slot, 71 starts at 63900 s, which is 17:45
            // of the previous day, and 167 minus 96 is slot 71 of today, also 17:45.
            if (timeIndex[i] < 71 || timeIndex[i] > 167) continue

            // 质量值编码：类型 * 100000 + 分钟 * 1000 + 状态
            val qualityValue = quality[i] / 100000
            val status = quality[i] % 1000
            val fenzhong = quality[i] % 100000 / 1000
            // A type-1 slot opens the night. Later type-1 slots are still read here as long as
            // flag is 0, and each one moves record.startTime.
            if (qualityValue == 1 && flag == 0) {
                var offset = StringHelper.computeOffset(15, fenzhong, 60, timeIndex[i] * 900)
                // The offset is brought back into one day by subtracting 86400 once.
                if (offset >= 86400) offset -= 86400
                val bean = QSleepBarChart.SleepDataBean()
                val dateUtil = DateUtil(DateUtil.String2Date("yyyy-MM-dd", dayData.dateStr))
                // 18点以后入睡算在前一天
                if (offset >= 64800) {
                    dateUtil.addDay(-1)
                }
                val startTime = dateUtil.zeroTime + offset
                bean.startTime = startTime
                record.startTime = startTime
                val seconds = fenzhong * 60
                totalSleep += seconds
                // A status of 50 or less is counted as deep (bar type 1); anything above is light
                // (bar type 2). The same split is used in the later branches.
                if (status <= 50) {
                    deepSleep += seconds
                    bean.endTime = startTime + seconds
                    bean.type = 1
                } else {
                    lightSleep += seconds
                    bean.endTime = startTime + seconds
                    bean.type = 2
                }
                // startTimeL always holds the end of the last bar, so the following full slots
                // chain on from it.
                startTimeL = bean.endTime
                sleepBeans.add(bean)
            } else if (qualityValue == 2 && sleepBeans.size > 0 && flag == 0) {
                val seconds = fenzhong * 60
                // The end time is the slot start plus its minutes, wrapped once, on dayData's own
                // date with no previous-day shift. For example, slot 124 with 10 minutes gives
                // 111600 + 600 − 86400 = 25800, which is 07:10.
                var j = timeIndex[i] * 900 + seconds
                if (j >= 86400) j -= 86400
                val bean = QSleepBarChart.SleepDataBean()
                val endTime =
                    DateUtil(DateUtil.String2Date("yyyy-MM-dd", dayData.dateStr)).zeroTime + j
                record.endTime = endTime
                bean.endTime = endTime
                totalSleep += seconds
                if (status <= 50) {
                    deepSleep += seconds
                    bean.type = 1
                } else {
                    lightSleep += seconds
                    bean.type = 2
                }
                bean.startTime = endTime - seconds
                sleepBeans.add(bean)
                flag = 1
            } else if ((qualityValue != 3 && qualityValue != 4 && qualityValue != 5) || sleepBeans.size <= 0 || flag != 0) {
                // Here i is the position in the filled list, counted from the first recorded slot,
                // not the slot number. Having no bar by position 143 returns an empty view, and no
                // total is saved.
                if (sleepBeans.size == 0 && i >= 143) {
                    XLog.d("没有睡觉")
                    return SleepViewBean()
                } else if (qualityValue == 6 && sleepBeans.size > 0 && flag == 0) {
                    val bean = QSleepBarChart.SleepDataBean()
                    bean.startTime = startTimeL
                    startTimeL += 15 * 60
                    bean.endTime = startTimeL
                    bean.type = 4
                    sleepBeans.add(bean)
                }
            } else {
                // Types 3, 4 and 5 inside an open night. A slot shorter than 15 minutes, or with
                // status 128, is drawn as awake (type 3).
                val bean = QSleepBarChart.SleepDataBean()
                val seconds = fenzhong * 60
                totalSleep += seconds
                if (status <= 50) {
                    deepSleep += seconds
                    bean.type = 1
                } else {
                    bean.type = 2
                    lightSleep += seconds
                }

                //统计从开始睡觉到正式睡眠期间，穿插的清醒时间
                if (fenzhong < 15 || status == 128) {
                    bean.type = 3
                    awakeSleep += seconds
                }

                // A full 15-minute slot chains on from the previous bar. A shorter one is placed
                // from record.startTime instead. Either way startTimeL moves forward by the slot's
                // seconds.
                if (fenzhong == 15) {
                    bean.startTime = startTimeL
                } else {
                    var offset = StringHelper.computeOffset(16, fenzhong, 60, timeIndex[i] * 900)
                    if (offset >= 86400) offset -= 86400
                    bean.startTime = record.startTime + offset
                }
                startTimeL += seconds
                bean.endTime = startTimeL
                sleepBeans.add(bean)
            }
        }

        // 合并相连或相邻的相同睡眠质量的睡眠数据
        len = sleepBeans.size
        // Runs of bars with the same type are folded into their first bar, whose endTime is moved
        // to the run's end, so the beans in sleepBeans are changed. For example, types 1,1,2
        // become two bars. An empty list adds nothing.
        var temp = QSleepBarChart.SleepDataBean()
        for (i in 0 until len) {
            if (i == 0) temp = sleepBeans[i]
            if (i + 1 < len) {
                if (sleepBeans[i].type == sleepBeans[i + 1].type) {
                    temp.endTime = sleepBeans[i + 1].endTime
                } else {
                    mergeSleepBeans.add(temp)
                    temp = sleepBeans[i + 1]
                }
            } else {
                if (sleepBeans[i].type == temp.type) {
                    temp.endTime = sleepBeans[i].endTime
                    mergeSleepBeans.add(temp)
                } else {
                    mergeSleepBeans.add(sleepBeans[i])
                }
            }
        }

        record.totalSleep = totalSleep

        record.deepSleep = deepSleep
        record.lightSleep = lightSleep
        record.awakeSleep = awakeSleep
        record.data = mergeSleepBeans

        // totalSleep is in seconds, so 30 seconds or less counts as no sleep. In that case an
        // empty view is returned and nothing is saved.
        if (totalSleep <= 30) {
            return SleepViewBean()
        }

        // This is the same span-modulo-20 value as in saveNewProtocolTotal, here taken from the
        // record's start and end in seconds.
        val sqrt = (record.endTime - record.startTime) / 60 % 20
        val i = if (totalSleep > 0 && sqrt.toInt() == 0) 20 else sqrt.toInt()
        val dateUtil = DateUtil(DateUtil.String2Date("yyyy-MM-dd", dayData.dateStr))
        // The total is saved under the bound address, not dayData's address, with REM and nap
        // fields set to 0. It is saved before the record is returned.
        saveSleepTotal(
            SleepTotalHistory(
                UserConfig.instance!!.deviceAddressNoClear,
                dayData.dateStr,
                totalSleep,
                deepSleep,
                lightSleep,
                0,
                awakeSleep,
                record.startTime.toInt(),
                record.endTime.toInt(),
                0,
                0,
                dateUtil.zeroTime.toInt(),
                0,
                0,
                0,
                i
            )
        )

        return record
    }

    /**
     * Keys are each Calendar's toString, so a key and its value are built from the same date and
     * scheme text.
     */
    fun querySleepCalendar(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val map = LinkedHashMap<String, Calendar>()
        val util = DateUtil(year, month, 1)
        // If no target is stored, a default one is built for the bound address, so target is never
        // null below.
        var target = UserProfileRepository.getInstance.queryTarget()
        if (target == null) {
            target = TargetEntity(
                UserConfig.instance!!.deviceAddressNoClear,
                10000,
                200.0f,
                5.0f,
                1.5f,
                8.0f,
                1320,
                540,
                660
            )
        }
        // Walks 31 consecutive days starting on the first of the month, moving util forward by one
        // day each time.
        for (day in 1 until 32) {
            if (UserConfig.instance!!.newSleepProtocol) {
                var protocol = sleepNewProtocolDao.queryByDate(
                    util.getY_M_D(),
                    UserConfig.instance!!.deviceAddressNoClear
                )
                if (protocol == null || !SleepNewProtocol.isValidDetailJson(protocol.detail)) {
                    protocol = null
                }
                if (protocol != null) {
                    // The scheme text is (et − st) / 60 and the target's sleepDuration, joined by
                    // a comma.
                    val schemeText = "${(protocol.et - protocol.st) / 60},${target.sleepDuration}"
                    val key = newCalendar(util.year, util.month, util.day, schemeText).toString()
                    map[key] = newCalendar(util.year, util.month, util.day, schemeText)
                }
            } else {
                // Under the old protocol, any stored SleepDetail marks the day, with empty scheme
                // text.
                if (querySleepDetail(util.getY_M_D()) != null) {
                    val key = newCalendar(util.year, util.month, util.day, "").toString()
                    map[key] = newCalendar(util.year, util.month, util.day, "")
                }
            }
            util.addDay(1)
        }
        return map
    }

    suspend fun downSleepDetailNewProtocolFromServer(startTime: Long, endTime: Long) {
        flow<SleepDetailNewProtocolResp?> {
        }.onStart {
        }.flowOn(Dispatchers.IO).catch {
        }.collect { resp ->
            if (resp != null) {
                saveNewProtocolTotal(resp)
            }
        }
    }

    /**
     * An entity that fails isValid is dropped without notice. Every total written in this class
     * goes through this check.
     */
    fun saveSleepTotal(entity: SleepTotalHistory) {
        if (SleepTotalHistory.isValid(entity)) sleepTotalDao.insert(entity)
    }

    /**
     * latest is used only for logging. The result comes from queryAll's list, read from its end.
     */
    fun queryLastSleepNewProtocol(): SleepNewProtocol? {
        val latest = sleepNewProtocolDao.queryLast(UserConfig.instance!!.deviceAddressNoClear)
        val all = sleepNewProtocolDao.queryAll(UserConfig.instance!!.deviceAddressNoClear)
        val latestLength = latest?.detail?.length ?: 0
        val latestValid = SleepNewProtocol.isValidDetailJson(latest?.detail)
        XLog.tag("SleepTTest").d(
            "queryLastSleepNewProtocol latestRaw date=${latest?.dateStr}, st=${latest?.st}, et=${latest?.et}" +
                    ", detailLength=$latestLength, detailValid=$latestValid, allSize=${all.size}"
        )
        XLog.tag("SleepTTest").d(
            "queryLastSleepNewProtocol candidates=" +
                    all.reversed().take(10).joinToString { "${it.dateStr}:${sleepMinutes(it)}" }
        )
        // Returns the first record from the end that has valid detail JSON and more than zero
        // minutes of stages 2 to 5, or null if none does.
        val result = all.reversed().firstOrNull {
            SleepNewProtocol.isValidDetailJson(it.detail) && sleepMinutes(it) > 0
        }
        XLog.tag("SleepTTest").d(
            "queryLastSleepNewProtocol result date=${result?.dateStr}, st=${result?.st}, et=${result?.et}" +
                    ", detailLength=${result?.detail?.length ?: 0}"
        )
        return result
    }

    /**
     * Gives null when the bound address has no record for that date.
     */
    fun querySleepDetail(sleepDate: String): SleepDetail? {
        return sleepDetailDao.queryByDate(sleepDate, UserConfig.instance!!.deviceAddressNoClear)
    }

    /**
     * Starts from lunchSt 0, lunchEt 0 and a null list. These are replaced only when a stored nap
     * exists, and the list only when lunchList is non-empty.
     */
    fun querySleepLunch(dateUtil: DateUtil): SleepLunchBean {
        val bean = SleepLunchBean(0, 0, null)
        val protocol = sleepLunchProtocolDao.queryByDate(
            dateUtil.getY_M_D(),
            UserConfig.instance!!.deviceAddressNoClear
        )
        if (protocol != null) {
            bean.lunchSt = protocol.lunchSt
            bean.lunchEt = protocol.lunchEt
            if (protocol.lunchList.length > 0) {
                bean.list = SleepNewProtocol.parseLunchSleepBeansCompat(protocol.lunchList)
            }
        }
        return bean
    }

    /**
     * A record with invalid detail is handled as missing, and an empty SleepViewBean is returned.
     */
    fun querySleepNewProtocol(dateUtil: DateUtil): SleepViewBean {
        val record = SleepViewBean()
        var protocol = sleepNewProtocolDao.queryByDate(
            dateUtil.getY_M_D(),
            UserConfig.instance!!.deviceAddressNoClear
        )
        val detailLength = protocol?.detail?.length ?: 0
        val detailValid = SleepNewProtocol.isValidDetailJson(protocol?.detail)
        XLog.tag("SleepTTest").d(
            "querySleepNewProtocol date=${dateUtil.getY_M_D()}, rawExists=${protocol != null}" +
                    ", st=${protocol?.st}, et=${protocol?.et}, detailLength=$detailLength, detailValid=$detailValid"
        )
        if (protocol == null || !SleepNewProtocol.isValidDetailJson(protocol.detail)) {
            protocol = null
        }
        XLog.tag("SleepTTest").d("querySleepNewProtocol filtered=" + Gson().toJson(protocol))
        if (protocol != null) {
            // 大于该值的是时间戳（秒），否则是当天的分钟数
            val st = protocol.st
            // For example, st 1380 becomes zeroTime + 82800, which is 23:00 of the queried day. A
            // value above the threshold is used as it stands.
            val startTime = if (st > 1000000000) st.toLong() else dateUtil.zeroTime + st * 60L
            val et = protocol.et
            val endTime = if (et > 1000000000) et.toLong() else et * 60L + dateUtil.zeroTime
            XLog.tag("SleepTTest").d(
                "querySleepNewProtocol normalized date=${dateUtil.getY_M_D()}, rawStart=${protocol.st}" +
                        ", rawEnd=${protocol.et}, start=$startTime, end=$endTime"
            )
            val list = SleepNewProtocol.parseDetailBeansCompat(protocol.detail)
            val sleepBeans = ArrayList<QSleepBarChart.SleepDataBean>()
            var light = 0
            var awake = 0
            var rem = 0
            var deep = 0
            if (!list.isEmpty()) {
                // 合并相邻的相同类型
                val mergeList = ArrayList<SleepNewProtoResp.DetailBean>()
                // temp is the list item itself, so merging adds the following d into the parsed
                // bean. For example, (2,10),(2,5),(3,20) becomes (2,15),(3,20).
                var temp = SleepNewProtoResp.DetailBean()
                for ((index, item) in list.withIndex()) {
                    if (index == 0) temp = item
                    if (index + 1 < list.size) {
                        if (item.t == list[index + 1].t) {
                            temp.d = list[index + 1].d + temp.d
                        } else {
                            mergeList.add(temp)
                            temp = list[index + 1]
                        }
                    } else {
                        mergeList.add(temp)
                    }
                }
                // The sums are taken from the merged segments, using the same stage codes as in
                // saveNewProtocolTotal.
                for ((index, item) in mergeList.withIndex()) {
                    when (item.t) {
                        2 -> light += item.d
                        3 -> deep += item.d
                        4 -> rem += item.d
                        5 -> awake += item.d
                    }
                    val bean = QSleepBarChart.SleepDataBean()
                    // Stages are mapped to bar types: 0 and 1 become 4, 2 light becomes 2, 3 deep
                    // becomes 1, 4 REM becomes 5, and 5 awake becomes 3. Any other stage keeps the
                    // bean's default type.
                    when (item.t) {
                        0, 1 -> bean.type = 4
                        2 -> bean.type = 2
                        3 -> bean.type = 1
                        4 -> bean.type = 5
                        5 -> bean.type = 3
                    }
                    // Bars chain one after another from startTime. Each lasts d minutes, so the
                    // last bar's end need not equal the stored et.
                    if (index == 0) {
                        bean.startTime = startTime
                        bean.endTime = item.d * 60 + startTime
                    } else {
                        bean.startTime = sleepBeans[index - 1].endTime
                        bean.endTime = bean.startTime + item.d * 60
                    }
                    sleepBeans.add(bean)
                }
            }
            val deepSeconds = deep * 60
            val lightSeconds = light * 60
            val awakeSeconds = awake * 60
            val remSeconds = rem * 60
            // Seeing any REM sets supportRem and saves the config as a side effect of this query.
            // Nothing here ever sets it back to false.
            if (remSeconds > 0) {
                UserConfig.instance!!.supportRem = true
                UserConfig.instance!!.save()
            }
            record.startTime = startTime
            record.endTime = endTime
            record.totalSleep = deepSeconds + lightSeconds + awakeSeconds + remSeconds
            record.deepSleep = deepSeconds
            record.lightSleep = lightSeconds
            record.awakeSleep = awakeSeconds
            record.rapidSleep = remSeconds
            record.data = ArrayList<Any?>(sleepBeans)
            XLog.tag("SleepTTest").d(
                "querySleepNewProtocol result date=${dateUtil.getY_M_D()}, total=${record.totalSleep}" +
                        ", deep=${record.deepSleep}, light=${record.lightSleep}, awake=${record.awakeSleep}" +
                        ", rapid=${record.rapidSleep}, dataSize=${record.data.size}"
            )
            return record
        }
        XLog.tag("SleepTTest").d("querySleepNewProtocol result date=${dateUtil.getY_M_D()}, no valid data")
        return SleepViewBean()
    }

    fun querySleepTotal(sleepDate: String): SleepTotalHistory? {
        // Unlike the other queries, this one prefers the connected device's address when it is
        // non-empty, and only then falls back to the bound address.
        val deviceAddress = DeviceManager.getInstance().deviceAddress?.takeIf { it.length > 0 }
            ?: UserConfig.instance!!.deviceAddressNoClear
        val history = sleepTotalDao.queryByUserAndDate(deviceAddress, sleepDate)
        if (history != null && SleepTotalHistory.isValid(history)) {
            return history
        }
        return null
    }

    /**
     * The sleep calendar's marks for a month: one per day of the month that holds a night of the
     * ring now bound, keyed as CalendarView.setSchemeDate expects.
     */
    fun buildMonthSchemes(year: Int, month: Int): Map<String, com.haibin.calendarview.Calendar> {
        // The last day is the first day plus one month minus one day. For example, month 4 gives
        // the 30th.
        val first = DateUtil(year, month, 1)
        val last = DateUtil(year, month, 1)
        last.addMonth(1)
        last.addDay(-1)
        val schemes = LinkedHashMap<String, com.haibin.calendarview.Calendar>()
        for (night in queryByDateRange(first.y_M_D, last.y_M_D)) {
            // Nights whose st equals et are not marked. The day number is read from the text after
            // the last '-' in dateStr, and a night whose day can't be parsed is skipped.
            if (night.st == night.et) continue
            val day = night.dateStr.substringAfterLast('-').toIntOrNull() ?: continue
            val calendar = com.haibin.calendarview.Calendar()
            calendar.year = year
            calendar.month = month
            calendar.day = day
            calendar.schemeColor = android.graphics.Color.parseColor("#FF6C5CE7")
            calendar.scheme = ""
            schemes[calendar.toString()] = calendar
        }
        return schemes
    }

    /** The nights (new protocol) of the bound ring from [startDate] to [endDate], yyyy-MM-dd, both included. */
    fun queryByDateRange(startDate: String, endDate: String): List<SleepNewProtocol> =
        sleepNewProtocolDao.queryByDateRange(UserConfig.instance!!.deviceAddressNoClear, startDate, endDate)

    /** The naps of the bound ring from [startDate] to [endDate], yyyy-MM-dd, both included. */
    fun querySleepLunchByDateRange(startDate: String, endDate: String): List<SleepLunchProtocol> =
        sleepLunchProtocolDao.queryByDateRange(UserConfig.instance!!.deviceAddressNoClear, startDate, endDate)

    fun querySleepTotalRange(start: DateUtil, end: DateUtil): List<SleepTotalHistory> {
        // The range runs from the start day's zero time to the end's unixTimestamp, both passed as
        // strings. Invalid rows are filtered out afterwards.
        val list = sleepTotalDao.queryByRange(
            UserConfig.instance!!.deviceAddressNoClear,
            start.zeroTime.toString(),
            end.unixTimestamp.toString()
        )
        return SleepTotalHistory.filterValidSleepTotals(list)
    }

    /**
     * The history sync's sleep step (SyncHistoryStepDetail): a ring on the new protocol hands on
     * its nights ([syncSleepDetail]); another is asked for the days 1 to 6 back not read today
     * ([syncSleepDetailCounts], one day at a time through [SyncSleepDetailCollector]).
     */
    suspend fun syncSleepDetailFromDevice(deviceAddress: String, callback: SyncHistorySleepDetailCallback) {
        // Under the new protocol the string passed on is not read.
        if (UserConfig.instance!!.newSleepProtocol) return syncSleepDetail(deviceAddress, callback)
        // Errors from the IO flow are printed and swallowed, so the callback only hears what the
        // collector receives.
        flow { syncSleepDetailCounts(this, deviceAddress) }
            .flowOn(Dispatchers.IO).catch { it.printStackTrace() }
            .collect(SyncSleepDetailCollector(this, callback))
    }

    suspend fun syncSleepDetail(
        dateStr: String,
        syncHistorySleepDetailCallback: BaseDeviceResult<ReadSleepDetailsRsp>
    ) {
        // When no device is connected, nothing happens and the callback is never called.
        if (BleOperateManager.getInstance().isConnected) {
            if (UserConfig.instance!!.newSleepProtocol) {
                // The callback reports success right after the request is sent, before either
                // reply handler has run.
                LargeDataHandler.getInstance().syncSleepList(
                    255, SleepLargeDataResponse(this, 0),
                    SleepLargeDataResponse(this, 1)
                )
                syncHistorySleepDetailCallback.onResult(0, ReadSleepDetailsRsp())
                return
            }
            // The stored detail is read on IO, but it is not passed to the callback; only an empty
            // response is.
            flow {
                emit(querySleepDetail(dateStr))
            }.flowOn(Dispatchers.IO).catch {
            }.collect {
                syncHistorySleepDetailCallback.onResult(0, ReadSleepDetailsRsp())
            }
        }
    }

    /**
     * 从设备同步今日的数据
     */
    fun syncTodaySleepDetail(
        index: Int,
        syncTodaySleepDetailCallback: BaseDeviceResult<ReadSleepDetailsRsp>
    ) {
        // This branch does the same as syncSleepDetail's new-protocol branch, except that it
        // passes 0 where that one passes 255. There is no connection check here.
        if (UserConfig.instance!!.newSleepProtocol) {
            LargeDataHandler.getInstance().syncSleepList(
                0, SleepLargeDataResponse(this, 0),
                SleepLargeDataResponse(this, 1)
            )
            syncTodaySleepDetailCallback.onResult(0, ReadSleepDetailsRsp())
            return
        }

        // The callback goes to SleepDetailResponse, so under the old protocol the result is
        // reported only when the reply arrives.
        CommandHandle.getInstance().executeReqCmd(
            ReadSleepDetailsReq(index, 0, 0x5f),
            SleepDetailResponse(this, index, syncTodaySleepDetailCallback)
        )
    }

    /** The day [index] days back, for the home tab's sync. */
    fun syncSleepDetail(index: Int, callback: BaseDeviceResult<ReadSleepDetailsRsp>) =
        syncTodaySleepDetail(index, callback)

    fun updateSleepDetailToServerNewProtocol(): Flow<SleepNewProtocol?> {
        // A cold flow: the latest valid night is looked up on IO only when collected, and errors
        // are swallowed, so it may end without emitting.
        return flow {
            emit(queryLastSleepNewProtocol())
        }.onStart {
        }.flowOn(Dispatchers.IO).catch {
        }
    }

    /** A reply of the old protocol's day read (mode 0 today, 1 the next part): stored, then shown. */
    fun parseSleepDetailTodayTask(rsp: BaseRspCmd, syncMode: Int) {
        // The cast throws ClassCastException for any reply type other than ReadSleepDetailsRsp.
        ParseSleepDetailTodayLambda(rsp as ReadSleepDetailsRsp, syncMode)(this)
    }

    /** The ring's night (new protocol): its segments and sums stored, or today's cleared. */
    fun syncSleepDetailTask5(resp: SleepNewProtoResp?) {
        // A null resp is passed through to the action unchanged.
        SyncSleepDetailResultAction(resp)(this)
    }

    /** The ring's nap (new protocol): stored, or today's cleared. */
    fun syncSleepDetailTask6(resp: SleepNewProtoResp?) {
        SaveLunchSleepAction(resp)(this)
    }

    fun updateSleepTotal(sleepDate: String, bedtime: Int, avgHeart: Int, avgBloodOxygen: Int, avgHrv: Int) {
        // A missing or invalid total means nothing is updated. The lookup uses the bound address,
        // not the connected one that querySleepTotal prefers.
        var history = sleepTotalDao.queryByUserAndDate(UserConfig.instance!!.deviceAddressNoClear, sleepDate)
        if (history == null || !SleepTotalHistory.isValid(history)) {
            history = null
        }
        if (history != null) {
            // Only values above zero overwrite a field, so passing 0 keeps what is stored. The
            // record is saved back through saveSleepTotal, which checks it again.
            if (bedtime > 0) {
                history.bedtime = bedtime
            }
            if (avgHeart > 0) {
                history.avgHeart = avgHeart
            }
            if (avgBloodOxygen > 0) {
                history.avgBloodOxygen = avgBloodOxygen
            }
            if (avgHrv > 0) {
                history.avgHrv = avgHrv
            }
            saveSleepTotal(history)
        }
    }

}
