/*
 * Turns an HRVRsp into one HRVDetail row, dated by the response's own day, and inserts it for the
 * current device. Array positions become a comma-separated index string and the bytes become a
 * value string, the layout that the repository's queries split back into points.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HRVDetail

internal class SavePressureAction(private val heartResp:HRVRsp): (HRVRepository)->Unit {
    override fun invoke(repository: HRVRepository) {


        val dateUtil = heartResp.today
        val indexBuilder = StringBuilder()
        val arrayBuilder = StringBuilder()
        for (index in 0 until heartResp.hrvArray.size) {
            indexBuilder.append(index).append(",")
            // Negative bytes are converted with ByteUtil.byteToInt; other values are stored as
            // read.
            var value = heartResp.hrvArray[index].toInt()
            if(value<0){
                value = ByteUtil.byteToInt(value.toByte())
            }
            arrayBuilder.append(value).append(",")
        }
        // Drops the trailing comma, so three values give "0,1,2"; an empty array leaves both
        // strings empty.
        if(indexBuilder.isNotEmpty()){
            indexBuilder.deleteCharAt(indexBuilder.length - 1)
            arrayBuilder.deleteCharAt(arrayBuilder.length - 1)
        }
        val heart = HRVDetail(
            UserConfig.getInstance().deviceAddressNoClear,
            dateUtil.getY_M_D(),
            heartResp.range,
            indexBuilder.toString(),
            arrayBuilder.toString(),
            dateUtil.getZeroTime(),
            false,
            System.currentTimeMillis() / 1000
        )
        // Rows whose day has a zero time not above zero are built but never stored.
        if (dateUtil.getZeroTime() > 0) {
            repository.hrvDetailDao.insert(heart);
        }
    }

}
