/*
 * Stores the ring's blood sugar and the user's manual readings in the local database, and reads
 * them back for the calendar. One lazily built, process-wide instance holds the three DAOs. Device
 * sync goes out through LargeDataHandler, and the writer and deleter objects take this repository
 * as their receiver to write or clear one day. Manual saves and deletions are queued on the
 * background runner, while buildMonthSchemes and the sync writers touch the database on whatever
 * thread calls them. Rows are keyed by the device address from UserConfig and a year-month-day
 * string.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcAppManualSugarContinuousDao
import com.branorel.smart.ui.base.repository.dao.QcAppManualSugarDao
import com.branorel.smart.ui.base.repository.dao.QcBloodSugarDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarContinuousEntity
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarEntity
import com.realsil.sdk.bbpro.command.StringHelper
import org.greenrobot.eventbus.EventBus

/**
 * 血糖数据仓库：
 * - 聚合设备血糖同步与手动测量写入
 * - 封装数据库操作，向上层暴露简单方法
 *
 * 线程模型：
 * - 后台读写通过 ktxRunOnBgSingleAnother 执行
 *
 * 与 UI 契约：
 * - 提供 buildMonthSchemes 给日历绘制“有数据”标记
 * - 提供 saveManualSugar 写入手动测量值（秒级时间戳）
 */
class BloodSugarRepository {

    /**
     * Companion: 延迟单例
     */
    companion object {
        /**
         * SYNCHRONIZED lets only one thread build the instance, so every caller shares these DAOs.
         */
        private val instanceLazy: Lazy<BloodSugarRepository> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BloodSugarRepository() }
        fun getInstance(): BloodSugarRepository = instanceLazy.value
    }

    // region 数据库访问
    val bloodSugarDao: QcBloodSugarDao = QcDatabase.getDatabase(QCApplication.appContext()).qcBloodSugar()
    val manualSugarDao: QcAppManualSugarDao = QcDatabase.getDatabase(QCApplication.appContext()).qcAppManualSugarDao()
    val manualSugarContinuousDao: QcAppManualSugarContinuousDao = QcDatabase.getDatabase(QCApplication.appContext()).qcAppManualSugarContinuousDao()
    // endregion


    /**
     * 构建月份日程标记：
     * - 在给定年月，从 1 号起遍历 31 天，有血糖数据则在该日期写入红色标记
     */
    fun buildMonthSchemes(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val out = LinkedHashMap<String, Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        for (i in 1..(31)) {
            // One query per day runs on the caller's thread, and any non-null row counts as data.
            val data = bloodSugarDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.y_M_D)
            if (data != null) {
                // The key is the string form of an identical Calendar; 0xFFFF0000 is opaque red in
                // ARGB, and the scheme text is empty.
                out[calendar(dateUtil.year, dateUtil.month, dateUtil.day, "", 0xFFFF0000.toInt()).toString()] =
                    calendar(dateUtil.year, dateUtil.month, dateUtil.day, "", 0xFFFF0000.toInt())
            }
            // Advancing the shared DateUtil is what moves the next query on to the next date.
            dateUtil.addDay(1)
        }
        return out
    }

    /**
     * 删除“今日”数据（手动与连续）
     * - 清空用户当日的手动测量列表与连续明细
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            // Only today's rows are removed; other days stay untouched.
            val manualList = manualSugarDao.queryByDate(StringHelper.getTodayDate(null), StringHelper.getTodayDate(null))
                .filter { it.mac == UserConfig.getInstance().deviceAddressNoClear }
            // The manual delete is skipped when nothing matched, while the continuous list is
            // passed to deleteList even when it is empty.
            if (manualList.isNotEmpty()) {
                manualSugarDao.deleteList(manualList)
            }
            // The mac filter keeps other devices' rows for today.
            manualSugarContinuousDao.queryBetween(StringHelper.getTodayDate(null), StringHelper.getTodayDate(null))
                .filter { it.mac == UserConfig.getInstance().deviceAddressNoClear }.let {
                manualSugarContinuousDao.deleteList(it)
            }
        }
    }

    /**
     * 手动写入血糖：
     * - 写主表一条
     * - 更新连续明细当小时的 min/max
     * - 发布刷新事件
     *
     * 参数：
     * @param value 血糖值，不大于 0 时忽略
     * @param dataTime 秒级时间戳
     */
    fun saveManualSugar(value: Int, dataTime: Long) {
        // Non-positive values return on the caller's thread before anything is queued.
        if (value <= 0) return
        ktxRunOnBgSingleAnother {
            val dateUtil = DateUtil(dataTime, true)
            // The main row keeps the seconds timestamp narrowed to Int.
            val entity = AppBloodSugarEntity(
                UserConfig.getInstance().deviceAddressNoClear,
                dateUtil.y_M_D, dataTime.toInt(),
                value
            )
            manualSugarDao.insert(entity)
            val dateUtil1 = DateUtil(dataTime, true)
            val userId = UserConfig.getInstance().deviceAddressNoClear
            val ymd = dateUtil1.y_M_D
            val hour = dateUtil1.hour
            // The hourly row is looked up by hour and day; when it is missing, a new row starts
            // with min and max equal to this value, so the checks below leave it unchanged.
            val entityContinuous =
                manualSugarContinuousDao.findByTypeAndDate(hour, ymd, ymd)
                    ?: AppBloodSugarContinuousEntity(
                        UserConfig.getInstance().deviceAddressNoClear,
                        dateUtil1.y_M_D,
                        dateUtil1.unixTimestamp.toInt(),
                        value,
                        value,
                        dateUtil1.hour
                    )
            val minSugar = entityContinuous.minSugar
            val maxSugar = entityContinuous.maxSugar
            // Example: a stored min of 90 and max of 120 with a new value of 140 keeps min at 90
            // and raises max to 140.
            if (value < minSugar) entityContinuous.minSugar = value
            if (value > maxSugar) entityContinuous.maxSugar = value
            manualSugarContinuousDao.insert(entityContinuous)
            // The event is posted only after both writes, so listeners that reload see the new
            // reading.
            StringHelper.postManualRefresh(EventBus.getDefault())
        }
    }

    /**
     * 从设备同步血糖数据
     */
    /** The home tab's sync of the ring's blood sugar ([type] as in [syncBloodSugar]). */
    fun readBloodSugar(type: Int, listener: BaseDeviceResult<ReadBlePressureRsp>) = syncBloodSugar(type, listener)

    /**
     * Passes this repository and the listener, with 1, inside a LargeDataSyncHandler to
     * LargeDataHandler; nothing is written here directly.
     */
    fun syncBloodSugar(type: Int, listener: BaseDeviceResult<ReadBlePressureRsp>) {
        LargeDataHandler.getInstance().syncBloodSugar(type, LargeDataSyncHandler(this, listener, 1
        ))
    }

    /** Writes one day the ring sent: its hourly lowest and highest values. */
    fun syncBloodSugarItem(dateUtil: DateUtil, minList: MutableList<Int>, maxList: MutableList<Int>): BloodSugarRepository.() -> Unit =
        SyncBloodSugarEntityWriter(dateUtil, minList, maxList)

    /** The ring sent no day: today's record goes. */
    val syncBloodSugarDone: BloodSugarRepository.() -> Unit = SyncBloodSugarDeleter

    // 构建带标记文字与颜色的日历日期
    private fun calendar(year: Int, month: Int, day: Int, scheme: String, color: Int): Calendar {
        // buildMonthSchemes calls this twice per marked day, once for the key and once for the
        // value.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = scheme
        return calendar
    }
}
