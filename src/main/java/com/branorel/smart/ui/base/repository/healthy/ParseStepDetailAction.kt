/*
 * Stores one day of step details read from the device. The day comes from the first entry of the
 * response list, and the repository builds a fresh StepDetail from that list. If the day is today
 * and a record for that date and device already exists, the stored and fresh per-index values are
 * merged into the stored entity, which is then flagged unsynced. Otherwise the fresh record is
 * stored unchanged. In both cases the result is inserted and passed to saveDetailTotal.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.util.SparseArray
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.util.decodeArray
import com.branorel.smart.ui.base.util.encodeArray

import java.util.Arrays
import java.util.Date

class ParseStepDetailAction(
    private val resultEntity: ReadDetailSportDataRsp
) : (StepDetailRepository) -> Unit {
    override fun invoke(repository: StepDetailRepository) {
        val list = resultEntity.bleStepDetailses
        // An empty response list stores nothing.
        if (list.size > 0) {
            val dateUtil = DateUtil(list[0].year, list[0].month, list[0].day)
            val date = dateUtil.y_M_D
            // Looked up by date string and device address so that it can be merged below.
            val stepDetail = repository.stepDetailDao.queryByDate(date, UserConfig.getInstance().deviceAddressNoClear)
            val stepNow = repository.buildStepDetail(UserConfig.getInstance().deviceAddressNoClear,dateUtil.y_M_D, list)
            // Merging happens only for today. A past day's data is stored as the fresh record
            // without reading the stored one.
            if (DateUtil.isSameDay(dateUtil.toDate(), Date())) {
                val stepDetailActual: StepDetail = if (stepDetail == null) {
                    stepNow
                } else {
                    // Each index maps to its count, miles and calories. Each decoded array must be
                    // at least as long as the index array, or the lookups below throw.
                    val map = SparseArray<Array<Int>>()
                    val index = decodeArray(stepDetail.index_str)
                    val counts = decodeArray(stepDetail.counts)
                    val miles = decodeArray(stepDetail.miles)
                    val calories = decodeArray(stepDetail.calories)
                    for (i in index.indices) {
                        map.put(index[i], arrayOf(counts[i], miles[i], calories[i]))
                    }
                    val map2 = SparseArray<Array<Int>>()
                    val index2 = decodeArray(stepNow.index_str)
                    val counts2 = decodeArray(stepNow.counts)
                    val miles2 = decodeArray(stepNow.miles)
                    val calories2 = decodeArray(stepNow.calories)
                    for (i in index2.indices) {
                        map2.put(index2[i], arrayOf(counts2[i], miles2[i], calories2[i]))
                    }
                    // Stored values go in first and fresh ones second, so for an index present in
                    // both, the fresh values win. For example, stored indexes [1, 2] with counts
                    // [10, 20] and fresh indexes [2, 3] with counts [25, 5] merge to [1, 2, 3]
                    // with counts [10, 25, 5].
                    val map3 = SparseArray<Array<Int>>()
                    for (i in 0 until map.size()) {
                        map3.put(map.keyAt(i), map.valueAt(i))
                    }
                    for (i in 0 until map2.size()) {
                        map3.put(map2.keyAt(i), map2.valueAt(i))
                    }
                    val interval = stepDetail.intervar
                    // Active time counts each merged index once at the stored record's interval:
                    // three indexes at an interval of 5 give 15.
                    stepDetail.totalActiveTime = map3.size() * interval
                    val keys: IntArray = IntArray(map3.size())
                    for (i in 0 until map3.size()) {
                        keys[i] = map3.keyAt(i)
                    }
                    // The sorted keys set the shared order of all four encoded arrays.
                    Arrays.sort(keys)
                    stepDetail.index_str = keys.encodeArray()
                    val keysCount: IntArray = IntArray(map3.size())
                    val keysMiles: IntArray = IntArray(map3.size())
                    val keysCalory: IntArray = IntArray(map3.size())
                    for (i in keys.indices) {
                        keysCount[i] = map3.get(keys[i])[0]
                        keysMiles[i] = map3.get(keys[i])[1]
                        keysCalory[i] = map3.get(keys[i])[2]
                    }
                    stepDetail.counts = keysCount.encodeArray()
                    stepDetail.miles = keysMiles.encodeArray()
                    stepDetail.calories = keysCalory.encodeArray()
                    // The merged data now differs from what was last synced, so the record is
                    // flagged as not synced.
                    stepDetail.isSync = false
                    stepDetail
                }
                repository.stepDetailDao.insert(stepDetailActual)
                repository.saveDetailTotal(stepDetailActual)
            } else {
                repository.stepDetailDao.insert(stepNow)
                repository.saveDetailTotal(stepNow)
            }
        }

    }

}
