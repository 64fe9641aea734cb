/*
 * Stores an HRVRsp as the current device's detail row for the phone's current day, whatever day
 * the response carries. It builds the same comma-separated index and value strings as
 * SavePressureAction and logs the row before writing it.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.realsil.sdk.bbpro.command.StringHelper
import com.branorel.smart.ui.base.repository.entity.HRVDetail

internal class SavePressureTodayAction(private val heartResp:HRVRsp): (HRVRepository)->Unit {
    override fun invoke(repository: HRVRepository) {


        val today = DateUtil()
        val indexBuilder = StringBuilder()
        val arrayBuilder = StringBuilder()

        // With no array, nothing is stored or deleted.
        if(heartResp.hrvArray==null){
            return
        }
        for (index in 0 until heartResp.hrvArray.size) {
            indexBuilder.append(index).append(",")

            var value = heartResp.hrvArray[index].toInt()
            if(value<0){
                value = ByteUtil.byteToInt(value.toByte())
            }
            arrayBuilder.append(value).append(",")
        }

        // Removes the trailing comma: two values give the index string "0,1" and, for example, a
        // value string like "45,52".
        if(indexBuilder.isNotEmpty()){
            indexBuilder.deleteCharAt(indexBuilder.length - 1)
            arrayBuilder.deleteCharAt(arrayBuilder.length - 1)
        }
        val heart = HRVDetail(
            UserConfig.getInstance().deviceAddressNoClear,
            today.getY_M_D(),
            heartResp.range,
            indexBuilder.toString(),
            arrayBuilder.toString(),
            today.getZeroTime(),
            false,
            System.currentTimeMillis() / 1000
        )
        XLog.d(heart)
        // A zero time above zero inserts the row. Otherwise nothing is inserted, and a row for
        // today's date with empty strings is passed to delete instead.
        if (today.getZeroTime() > 0) {
            repository.hrvDetailDao!!.insert(heart);
        }else{
            // This entity carries no readings; it is built only to be passed to delete.
            val heart = HRVDetail(
                UserConfig.getInstance().deviceAddressNoClear,
                StringHelper.getTodayDate("getY_M_D(...)"),
                heartResp.range,
                "",
                "",
                DateUtil().getZeroTime(),
                false,
                System.currentTimeMillis() / 1000
            )
            repository.hrvDetailDao!!.delete(heart)
        }
    }

}
