/*
 * Declares body battery lookups keyed by ring address and date strings, several of them narrowed
 * by an algorithm version. The interface has no Room annotations, so what each method does depends
 * on the implementation that QcDatabase hands out.
 */
package com.branorel.smart.ui.base.repository.dao

import com.branorel.smart.ui.base.repository.entity.BodyBatteryEntity

/**
 * The body_battery table (one row a ring and day). Its implementation is the project's own
 * QcBodyBatteryDao_Impl, handed out by QcDatabase.qcBodyBatteryDao().
 */
interface QcBodyBatteryDao : BaseDao<BodyBatteryEntity> {

    /**
     * As a vararg, it takes zero or more rows, or an array spread with *.
     */
    fun deleteSome(vararg items: BodyBatteryEntity)

    fun deleteByDate(mac: String?, dateStr: String?)

    /**
     * The element type is a nullable String, so callers must allow for null entries.
     */
    fun queryAllDateStr(mac: String?): List<String?>

    fun queryByDate(mac: String?, dateStr: String?): BodyBatteryEntity?

    fun queryByDateRange(mac: String?, startDateStr: String?, endDateStr: String?): List<BodyBatteryEntity>

    /**
     * Unlike queryByDateRange, this also filters by algorithmVersion.
     */
    fun queryByDateRangeOrderByLastValidTime(
        mac: String?,
        startDateStr: String?,
        endDateStr: String?,
        algorithmVersion: Int,
    ): List<BodyBatteryEntity>

    /**
     * Takes an end date and an algorithm version rather than an exact day, unlike queryByDate.
     */
    fun queryLatestDataDay(mac: String?, endDateStr: String?, algorithmVersion: Int): BodyBatteryEntity?

    fun queryLatestMainSleepBefore(mac: String?, beforeTime: Long, algorithmVersion: Int): BodyBatteryEntity?

    fun queryLatestValidBefore(mac: String?, beforeTime: Long, algorithmVersion: Int): BodyBatteryEntity?

    fun queryLatestValidDay(mac: String?, endDateStr: String?, algorithmVersion: Int): BodyBatteryEntity?
}
