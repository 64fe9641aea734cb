/*
 * Stores a reply for the current day under the phone's date, taken from DateUtil() at call time
 * instead of from the reply. When the reply carries a byte array, each two bytes become one slot
 * count. The slot and count lists are saved as comma-joined strings in a detail row, and their sum
 * goes into a total row. A reply without an array stores and deletes nothing. It works through
 * MuslimRepository's DAOs, is called from saveMuslimTodayTask, and does all its writes and JSON
 * logging on the caller's thread.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MuslimDetail
import com.branorel.smart.ui.base.repository.entity.MuslimTotal
import com.realsil.sdk.bbpro.command.StringHelper
import java.util.Arrays

class SaveMuslimTodayAction(private val heartResp:MuslimRsp): (MuslimRepository) -> Unit {
    override fun invoke(repository: MuslimRepository) {
        // Taken once, so the detail and total rows share the same date string and zeroTime even if
        // midnight passes during the save.
        val date = DateUtil()

        val mutableListDetail = StringBuilder()
        val mutableListCount = StringBuilder()
        var totalCount = 0

        // A null array ends the call here and leaves any stored rows for today unchanged.
        if(heartResp.pressureArray != null) {

            val pressureArray: ByteArray = heartResp.pressureArray
            XLog.e(Gson().toJson(pressureArray))
            val length = pressureArray.size

            // Same pairing as in SaveMuslimAction: even offset i reads bytes i and i+1 as slot
            // i/2, so 48 bytes become the 24 slots 0 to 23.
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
            // Trims trailing commas only when at least one slot was read; an empty array still
            // writes a total of 0 and empty lists.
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
            XLog.e(Gson().toJson(total))

            // insert in background
                repository.totalDao.insert(total)

                // The total row is written in both cases; a positive zeroTime stores the detail
                // row, and otherwise today's detail is deleted.
                if (date.zeroTime > 0) {
                    repository.detailDao.insert(data)
                } else {
                    // The delete gets a new MuslimDetail built for today with empty slot and count
                    // lists, not the row just decoded, so what it removes depends on how detailDao
                    // matches entities.
                    repository.detailDao.delete(
                        MuslimDetail(
                            UserConfig.instance!!.deviceAddressNoClear,
                            StringHelper.getTodayDate("getY_M_D(...)"),
                            heartResp.getRange(),
                            "",
                            "",
                            DateUtil().zeroTime,
                            false,
                            System.currentTimeMillis() / 1000
                        )
                    )
                }
        }
    }
}
