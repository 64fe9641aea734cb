/*
 * Turns a device sleep-details response into a stored SleepDetail for the date of its first
 * record. It then asks the repository to build the sleep view from that day's detail and the
 * previous day's detail. Nothing happens when the list is empty or that date is after today. A
 * detail for today is combined with any stored row before saving, while an earlier day's freshly
 * built detail is inserted directly.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import java.util.Date

/**
 * Used as a function of the repository, so the repository's DAOs and builders supply all storage
 * and view work.
 */
internal class ParseSleepDetailAction(
    private val resultEntity: ReadSleepDetailsRsp,
): (SleepDetailRepository) -> Unit {


    override fun invoke(repository: SleepDetailRepository) {
        val bleSleepDetailses = resultEntity.bleSleepDetailses
        if (bleSleepDetailses.size > 0) {//存在 sleep data
            val mDateUtilDark = DateUtil(
                bleSleepDetailses[0].year,
                bleSleepDetailses[0].month,
                bleSleepDetailses[0].day
            )
            // Comparing the two start-of-day times skips records dated in the future while still
            // accepting a record from any time today.
            if (mDateUtilDark.getZeroTime() <= DateUtil().getZeroTime()) {//date <= today
                val dateStr = mDateUtilDark.y_M_D
                val devAddress = UserConfig.instance!!.deviceAddressNoClear
                val sleepDetailDao=repository.sleepDetailDao
                val oldDetail = sleepDetailDao.queryByDate(
                    dateStr,
                    devAddress
                )
                // 需要缓存
                val newDetail =
                    repository.buildSleepDetail(UserConfig.instance!!.deviceAddressNoClear,
                        mDateUtilDark.y_M_D,
                        bleSleepDetailses)
                // Only today's records go through the merge path, since today's stored detail can
                // still be missing later data.
                val needCache = DateUtil.isSameDay(mDateUtilDark.toDate(), Date())
                val currentDetail=if (needCache) {
                    val cacheDetail = if (oldDetail == null) {
                        newDetail
                    } else {
                        // Here oldDetail, after being passed to mergeSleepDetail with the new
                        // detail, is the row that gets inserted and returned.
                        repository.mergeSleepDetail(oldDetail, newDetail)
                        oldDetail
                    }
                    sleepDetailDao.insert(cacheDetail)
                    cacheDetail
                } else {
                    newDetail.apply {
                        sleepDetailDao.insert(this)
                    }

                }
                // Steps one day back from the record's date to find the stored detail for the
                // night before.
                val lastDate = DateUtil(mDateUtilDark.unixTimestamp, true).apply {
                    addDay(-1)
                }
                val lastDateStr = lastDate.y_M_D
                // A missing previous day is replaced by a placeholder for the current device,
                // stamped in Unix seconds, so buildSleepView always gets a non-null value.
                val lastSleepDetail=repository.querySleepDetail(lastDateStr) ?:
                        SleepDetail(
                    UserConfig.instance!!.deviceAddressNoClear,
                    "", 900, "", "",false,
                    System.currentTimeMillis() / 1000
                )
                repository.buildSleepView(currentDetail,lastSleepDetail)
            }
        }
    }


}
