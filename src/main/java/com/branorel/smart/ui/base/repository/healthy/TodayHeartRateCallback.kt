/*
 * Handles the device's interval heart-rate reply. It saves the data when usable, clears the
 * repository's request flag, and reports completion to one of two listeners.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity
import com.lanriren.ble.base.communication.bigData.resp.IIntervalHeartRateCallback
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.home.healthy.vm.TodayHeartRateDetailCallback

/**
 * 心率请求回调：
 * - 存在有效心率时保存数据。
 * - 重置心率请求标志；有 callback 时回调 callback，否则回调 result。
 */
internal class TodayHeartRateCallback(
    private val repository: HeartRateDetailRepository,
    private val callback: TodayHeartRateDetailCallback?,
    private val result: BaseDeviceResult<ReadHeartRateRsp>
) : IIntervalHeartRateCallback {
    override fun readIntervalHeartRate(entity: IntervalHeartRateEntity?) {
        // Data is saved only if the entity and its array are non-null and at least one value is
        // above 0. An all-zero array is skipped.
        if (entity != null && entity.getArray() != null && entity.getArray().any { hr -> hr > 0 })
            repository.saveHeartRateTodayNew(entity)
        // The flag is cleared whether or not data was saved.
        repository.todayHrRequested = false
        // The callback takes priority, and result is used only when the callback is null. Both
        // receive code 0 and an empty ReadHeartRateRsp.
        if (callback != null) {
            callback.onResult(0, ReadHeartRateRsp())
        } else {
            result.onResult(0, ReadHeartRateRsp())
        }
    }
}
