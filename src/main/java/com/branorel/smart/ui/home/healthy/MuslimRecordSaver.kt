/*
 * Stores a daily total for the device, then throttles device syncs through two fields kept on the
 * fragment: muslimSynced and muslimRetryCount. Every call inserts a row and bumps the counter. The
 * sync decision then runs on the UI thread, and a sync result posts a refresh event. Counts above
 * one also refresh praise.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.MuslimPraiseCountRefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.MuslimTotal
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import org.greenrobot.eventbus.EventBus

private class MuslimRecordSaver(
    private val count: Int,
    private val fragment: HealthyFragment
) : (HealthyFragment.MyDeviceNotifyListener) -> Unit {

    override fun invoke(listener: HealthyFragment.MyDeviceNotifyListener) {
        // The insert runs on every call, outside the try block. It holds the device address,
        // today's date string, the count, and the day's zero time truncated to Int.
        MuslimRepository.getInstance().totalDao.insert(
            MuslimTotal(
                UserConfig.getInstance().deviceAddressNoClear,
                DateUtil().getY_M_D(),
                count,
                DateUtil().getZeroTime().toInt()
            )
        )

        // 记录未同步的次数，超过 10 次时重新同步
        fragment.muslimRetryCount++

        listener.ktxRunOnUi repeatListener@{
            try {
                // Once synced, later calls return early until the counter passes 10. After a reset
                // to 0, calls 1 to 10 skip and the 11th syncs again. While muslimSynced is false,
                // the first call syncs at once.
                if (fragment.muslimSynced && fragment.muslimRetryCount <= 10) {
                    return@repeatListener
                }

                // These are set before the request is issued, so calls arriving before its result
                // still skip.
                fragment.muslimSynced = true
                fragment.muslimRetryCount = 0

                // 只同步当天的穆斯林计数，结果回到 UI 线程刷新
                fragment.healthyViewModel.syncMuslimTodayOnly(object : BaseDeviceResult<MuslimRsp> {
                    // The result code and payload are not read; the refresh uses the captured
                    // count.
                    override fun onResult(code: Int, result: MuslimRsp) {
                        this.ktxRunOnUi {
                            fragment.healthyAdapter.setMuslimEcgValue(count)
                            EventBus.getDefault().post(MuslimPraiseCountRefreshEvent(count, false))
                        }
                    }
                })

                // A count of 0 or 1 skips the praise refresh and the true-flagged event.
                if (count > 1) {
                    fragment.refreshPraise(true)
                    EventBus.getDefault().post(MuslimPraiseCountRefreshEvent(count,true))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
