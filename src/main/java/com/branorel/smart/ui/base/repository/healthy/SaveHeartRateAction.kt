/*
 * Turns one heart-rate reading from the device into a HeartRateDetail row and inserts it through
 * the repository's DAO when invoked. The reading's points become two parallel comma-separated
 * strings, point indexes and values. The row also holds the device address, the reading's date and
 * DateUtil's zeroTime.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.entity.HeartRateDetailPayloadGuard

class SaveHeartRateAction(private val heartResp: ReadHeartRateRsp) : (HeartRateDetailRepository) -> Unit {
    override fun invoke(repository: HeartRateDetailRepository) {
        val dateUtil = DateUtil(heartResp.getmUtcTime(), true)
        val heartRateIndex = StringBuilder()
        val heartRateArray = StringBuilder()
        val heartArray = heartResp.getmHeartRateArray()
        val safeCount = HeartRateDetailPayloadGuard.safePointCount(heartResp.range, heartArray.size)
        for (index in 0 until safeCount) {
            heartRateIndex.append(index).append(",")
            var heartValue = heartArray[index].toInt()
            if (heartValue < 0) {
                heartValue = ByteUtil.byteToInt(heartValue.toByte())
            }
            heartRateArray.append(heartValue).append(",")
        }
        // Both builders grow in the same loop, so checking one covers both, and deleting a
        // trailing comma from an empty builder would throw. Points 70, 72 and 75 give "0,1,2" and
        // "70,72,75".
        if (heartRateIndex.isNotEmpty()) {
            heartRateIndex.deleteCharAt(heartRateIndex.length - 1)
            heartRateArray.deleteCharAt(heartRateArray.length - 1)
        }
        // The row is built before the filter below, so UserConfig.instance!! is evaluated on every
        // call, and currentTime is in seconds.
        val detail = HeartRateDetail(
            UserConfig.instance!!.deviceAddressNoClear, dateUtil.getY_M_D(), heartResp.range,
            heartRateIndex.toString(), heartRateArray.toString(),
            dateUtil.zeroTime, upload = false, currentTime = System.currentTimeMillis() / 1000
        )
        /* 无时间戳或无有效点位不入库 */
        if (dateUtil.zeroTime > 0 && heartRateArray.isNotEmpty() && heartRateIndex.isNotEmpty()) {
            repository.heartRateDetailDao.insert(detail)
        }
    }

}
