/*
 * Parses bulk readings that the ring sends in one large-data reply and hands them, day by day, to
 * either the blood-oxygen or the blood-sugar repository. The constructor fixes which repository
 * target is: kind 0 means BloodOxygenRepository, and any other kind means BloodSugarRepository.
 * parseData slices the payload into 49-byte packages after a 6-byte header. Each package becomes a
 * date plus two value lists, which are queued with runInBackground, and result is told once the
 * payload is handled.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ILargeDataResponse
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * target must be the repository that matches kind, since parseData casts it and a mismatch throws
 * ClassCastException. result only receives a fresh ReadBlePressureRsp with code 0, not the parsed
 * values.
 */
class LargeDataSyncHandler(val target:Any, val result: BaseDeviceResult<ReadBlePressureRsp>, val kind:Int): ILargeDataResponse {

    override fun parseData(type: Int, data: ByteArray?) {
        when(kind){
            // Replies of any type other than 0x2A are ignored here, and then result is not called.
            0->{target as BloodOxygenRepository
                if(type == 0x2A){
                    val length = 49
                    // data is forced non-null, so a null payload of a matching type throws.
                    val totalPackage = packageCount(data!!, length)
                    for (i in 0 until totalPackage){
                        // each package: first byte is the day offset, then values alternate between two lists
                        val packageBytes = data.copyOfRange(6+i*length,6+(i+1)*length)
                        var calendar = DateUtil()
                        val oddList = arrayListOf<Int>()
                        val evenList = arrayListOf<Int>()
                        packageBytes.forEachIndexed { index, byte ->
                            when{
                                index ==0->{
                                    // The first byte counts days back from today; a byte of 2
                                    // moves the date to two days before today.
                                    val befDay = -byte
                                    calendar.addDay(befDay)
                                }
                                // Within a 49-byte package, indices 2,4..48 go to evenList and
                                // 1,3..47 go to oddList, so each list gets 24 values. toInt keeps
                                // the byte's sign.
                                index%2==0->{
                                    val b = byte.toInt()
                                    evenList.add(b)
                                }
                                else->{
                                    oddList.add(byte.toInt())
                                }
                            }
                        }
                        // Each day's task is queued separately, so packages are not merged. The
                        // done task is queued only when no whole package was found.
                        target.runInBackground(target.syncAutoBloodOxygenItem(calendar,evenList,oddList))
                    }
                    if(totalPackage ==0){
                        target.runInBackground(target.syncAutoBloodOxygenDone)
                    }

                    // Reported once per matching reply, after all packages have been queued rather
                    // than after they finish.
                    result.onResult(0,ReadBlePressureRsp())
                }
            }
            else ->{target as BloodSugarRepository
                // Same layout as the blood-oxygen branch, keyed on reply type 0x47 and logging
                // each raw package.
                if(type == 0x47){
                    val length = 49
                    val totalPackage = packageCount(data!!, length)
                    for (i in 0 until totalPackage){
                        val packageBytes = data.copyOfRange(6+i*length,6+(i+1)*length)
                        XLog.d(packageBytes)
                        var calendar = DateUtil()
                        val oddList = arrayListOf<Int>()
                        val evenList = arrayListOf<Int>()
                        packageBytes.forEachIndexed { index, byte ->
                            when{
                                index ==0->{
                                    val befDay = -byte
                                    calendar.addDay(befDay)
                                }
                                index%2==0->{
                                    val b = byte.toInt()
                                    evenList.add(b)
                                }
                                else->{
                                    oddList.add(byte.toInt())
                                }
                            }
                        }
                        target.runInBackground(target.syncBloodSugarItem(calendar,evenList,oddList))
                    }
                    if(totalPackage ==0){
                        target.runInBackground(target.syncBloodSugarDone)
                    }
                    result.onResult(0,ReadBlePressureRsp())
                }
            }
        }
    }

    /**
     * Counts whole 49-byte packages, bounded both by the length declared at bytes 2..3 and by the
     * bytes actually present after the 6-byte header. Example: a 104-byte reply declaring 98 gives
     * min(98/49, 98/49) = 2, declaring 60 gives min(1, 2) = 1, and fewer than 6 bytes gives 0.
     */
    private fun packageCount(data: ByteArray, length: Int): Int {
        if (data.size < 6) return 0
        val maxCount = ByteUtil.bytesToInt(data.copyOfRange(2, 4))
        return minOf(maxCount / length, (data.size - 6) / length).coerceAtLeast(0)
    }

}
