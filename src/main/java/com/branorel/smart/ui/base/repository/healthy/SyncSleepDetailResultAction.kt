/*
 * Saves a new-protocol sleep response twice, as a detail JSON record and as a daily total, both
 * keyed by the date of the end time et. Stage durations are summed by type and passed with the
 * start, end and lunch times to saveSleepTotal. A null response instead runs
 * DeleteNewSleepDataAction on a background task.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.entity.SleepTotalHistory

internal class SyncSleepDetailResultAction(private val resp: SleepNewProtoResp?) :
    (SleepDetailRepository) -> Unit {
    override fun invoke(it: SleepDetailRepository) {
        if (resp != null) {
            XLog.d(resp)
            SleepNewProtocol(
                UserConfig.getInstance().deviceAddressNoClear,
                DateUtil(resp.et, true).y_M_D,
                SleepNewProtocol.filterDetailBeans(resp.list).toJson2(),
                resp.st,
                resp.et,
                false,
                DateUtil().unixTimestamp
            ).let { protocol ->
                //保存详情json
                it.sleepNewProtocolDao.insert(protocol)
            }

            // Each stage sums d over entries of one type t, truncates the sum to Int, then
            // multiplies by 60. For example, type-3 entries with d 30 and 45 give deepSleep 75 *
            // 60 = 4500.
            val deepSleep = resp.list.sumOf { p -> if (p.t == 3) p.d.toDouble() else 0.0 }.toInt() * 60
            val lightSleep = resp.list.sumOf { p -> if (p.t == 2) p.d.toDouble() else 0.0 }.toInt() * 60
            val mobility = resp.list.sumOf { p -> if (p.t == 5) p.d.toDouble() else 0.0 }.toInt() * 60
            val remSleep = resp.list.sumOf { p -> if (p.t == 4) p.d.toDouble() else 0.0 }.toInt() * 60
            // Any REM time marks REM as supported in the saved user config; nothing here sets it
            // back to false.
            if (remSleep > 0) {
                UserConfig.getInstance().supportRem = true
                UserConfig.getInstance().save()
            }
            // The first entry's d modulo 20, except that an exact multiple gives 20 when light
            // sleep exists. For example, d 45 gives 5, and d 40 gives 20 with light sleep or 0
            // without.
            val segment = if (resp.list.isEmpty()) 0 else {
                if (resp.list[0].d % 20 == 0 && lightSleep > 0) 20
                else resp.list[0].d % 20
            }
            // The total duration is the sum of the four stage values, each already multiplied by
            // 60.
            SleepTotalHistory(
                UserConfig.getInstance().deviceAddressNoClear,
                DateUtil(resp.et, true).y_M_D,
                deepSleep + lightSleep + mobility + remSleep,
                deepSleep,
                lightSleep,
                remSleep,
                mobility,
                resp.st,
                resp.et,
                resp.lunchSt,
                resp.lunchEt,
                DateUtil(resp.et, true).zeroTime.toInt(),
                0,
                0,
                0,
                segment
            ).let { totalHistory ->
                //保存统计数据
                it.saveSleepTotal(totalHistory)
            }

        } else {
            //没有新睡眠数据时，删除新睡眠数据
            it.ktxRunOnBgSingle(DeleteNewSleepDataAction())
        }
    }

}
