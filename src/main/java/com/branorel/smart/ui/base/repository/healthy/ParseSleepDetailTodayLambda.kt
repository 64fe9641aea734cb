/*
 * Reads a sleep-details response for one day index, stores the result and builds the sleep view
 * from it. A non-empty response whose first record is dated no later than today becomes a
 * SleepDetail. That detail is merged into the stored record only when the date is today, then
 * inserted. It is then paired with the previous day's record, or a placeholder, for
 * buildSleepView. An empty response for day index 0 deletes today's stored detail and total on a
 * background task.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.realsil.sdk.bbpro.command.StringHelper
import java.util.Date

internal class ParseSleepDetailTodayLambda(private val resultEntity: ReadSleepDetailsRsp, private val dayIndex: Int) :
    Function1<SleepDetailRepository, Unit> {
    override fun invoke(receiver: SleepDetailRepository) {
        val sleepDetails = resultEntity.bleSleepDetailses
        if (sleepDetails.size > 0) {
            val date = DateUtil(sleepDetails[0].year, sleepDetails[0].month, sleepDetails[0].day)
            // Dates after today are dropped, compared by each date's zeroTime.
            if (date.zeroTime > DateUtil().zeroTime) return

            val detailDB = receiver.sleepDetailDao.queryByDate(date.y_M_D, UserConfig.getInstance().deviceAddressNoClear)
            val detail = receiver.buildSleepDetail(
                UserConfig.getInstance().deviceAddressNoClear,
                date.y_M_D, sleepDetails,
            ).let {
                if (DateUtil.isSameDay(date.toDate(), Date())) {
                    // For today, new data is merged into the stored record, and that stored
                    // object, not the fresh one, is what gets inserted and shown.
                    val newDetail = if (detailDB == null) it else {
                        receiver.mergeSleepDetail(detailDB, it)
                        detailDB
                    }
                    receiver.sleepDetailDao.insert(newDetail)
                    newDetail
                } else {
                    receiver.sleepDetailDao.insert(it)
                    it
                }
            }

            //前一天的睡眠详情，没有时使用空记录
            val date1 = DateUtil(date.unixTimestamp, true)
            // The record date shifted back one day gives the previous day's key.
            date1.addDay(-1)
            val detail1 = receiver.querySleepDetail(date1.y_M_D)
                ?: SleepDetail(
                UserConfig.getInstance().deviceAddressNoClear,
                "",
                900,
                "",
                "",
                false,
                DateUtil().unixTimestamp,
            )
            receiver.buildSleepView(detail, detail1)
        } else if (dayIndex == 0) {
            // Only index 0 clears data when the device returns no records, so an empty reply for
            // an older day leaves its stored records in place.
            receiver.ktxRunOnBgSingle {
                val deleteDetail =
                    sleepDetailDao.queryByDate(DateUtil().y_M_D, UserConfig.getInstance().deviceAddressNoClear)
                if (deleteDetail != null) {
                    sleepDetailDao.delete(deleteDetail)
                }

                //新标准睡眠
                val totalHistory = sleepTotalDao.queryByAddressAndDate(
                    UserConfig.getInstance().deviceAddressNoClear,
                    StringHelper.getTodayDate("getY_M_D(...)")
                )
                if (totalHistory != null) {
                    sleepTotalDao.delete(totalHistory)
                }
            }
        }
    }

}
