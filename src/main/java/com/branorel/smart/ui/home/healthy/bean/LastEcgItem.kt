/*
 * Builds the home-list entry for the latest ECG record: queryLastEcg emits one new LastEcgItem
 * with fields copied from the newest stored record for the bound device. The lookup runs on the IO
 * dispatcher.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastEcgItem : MultiItemEntity {
    /**
     * The fixed type 15 tells the multi-item adapter which layout this entry uses.
     */
    override val itemType: Int
        get() = 15


    var type = 0
     var unixTime: Long = 0
     var date = DateUtil()
    var dateStr: String = ""
     var deviceAddress: String = ""
    var dataList: String = ""

    /** What the home ECG card shows: the wave, its time and heart rate (none: no data). */
    var viewBean: ViewBean? = null

    class ViewBean(var data: List<Int>? = null, var timestamp: Long = 0, var hr: Int = 0)
    /**
     * Fills a fresh LastEcgItem rather than this instance, and leaves viewBean unset.
     */
    fun queryLastEcg():Flow<LastEcgItem> {
        return flow<LastEcgItem>{
            val ecgRepository = EcgRepository.instance
            // A blank device address means no device is bound, so nothing is queried
            val mac = UserConfig.getInstance().deviceAddressNoClear.ifBlank { null }
            // ecgEntity is null when the address is blank or queryLast finds nothing.
            val ecgEntity = mac?.let { ecgRepository.getEcgDao().queryLast(it) }
            val item = LastEcgItem()
            if (null!=ecgEntity){
                item.dateStr = ecgEntity.dateStr
                item.deviceAddress = ecgEntity.deviceAddress
                item.type = ecgEntity.type
                item.unixTime = ecgEntity.unixTime
                item.dataList = ecgEntity.dataList
            }
            // Emits even without a record, with defaults such as type 0, unixTime 0 and empty
            // strings.
            emit(item)
        }.onStart {
        }.catch {
            // An exception ends the flow after printing, so the collector receives no item.
            it.printStackTrace()
        }.flowOn(Dispatchers.IO)
    }
}
