/*
 * Stores a device reply as one day's prayer records, dated by the day the reply carries rather
 * than by the phone's clock. The reply's bytes are read in pairs, one pair per slot count. The
 * slot and count values are saved as comma-joined lists in a detail row, and their sum goes into a
 * total row. It runs as a function on MuslimRepository, which supplies the DAOs.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MuslimDetail
import com.branorel.smart.ui.base.repository.entity.MuslimTotal
import java.util.Arrays

class SaveMuslimAction(private val heartResp:MuslimRsp) : (MuslimRepository) -> Unit {
    override fun invoke(repository: MuslimRepository) {
        val date = heartResp.today

        val mutableListDetail = StringBuilder()
        val mutableListCount = StringBuilder()
        var totalCount = 0
        val pressureArray: ByteArray = heartResp.pressureArray
        val length = pressureArray.size
        // Example: six bytes give slots "0,1,2" and three counts from the pairs at offsets 0, 2
        // and 4; with an odd length, the last copyOfRange reaches past the end and the missing
        // byte is zero-filled.
        for (i in 0 until length) {
            if (i % 2 == 0) {
                val index = i / 2
                mutableListDetail.append(index).append(",")
                val value = ByteUtil.bytesToInt(
                    Arrays.copyOfRange(
                        pressureArray,
                        i,
                        i + 2
                    )
                )
                totalCount += value
                mutableListCount.append(value).append(",")
            }
        }
        // Trims the trailing commas only when something was appended; an empty array leaves both
        // lists empty and the total at zero.
        if (mutableListDetail.isNotEmpty()) {
            mutableListDetail.deleteCharAt(mutableListDetail.length - 1)
            mutableListCount.deleteCharAt(mutableListCount.length - 1)
        }

        val data = MuslimDetail(
            UserConfig.instance!!.deviceAddressNoClear,
            date.y_M_D,
            heartResp.getRange(),
            mutableListDetail.toString(),
            mutableListCount.toString(),
            date.zeroTime,
            false,
            System.currentTimeMillis() / 1000
        )
        val total = MuslimTotal(
            UserConfig.instance!!.deviceAddressNoClear,
            date.y_M_D,
            totalCount,
            date.zeroTime.toInt()
        )

        // insert in background
        repository.totalDao.insert(total)

        // The total row is always written; the detail row is written only when the reply's day has
        // a positive zeroTime.
        if (date.zeroTime > 0) {
            repository.detailDao.insert(data)
        }
    }
}
