/*
 * Supplies a list item of type 23 that holds a meeting record, a formatter for its duration and a
 * cold flow that reads the stored meetings for the current device address. The flow does not
 * assign record itself; it emits the entity, and the collector decides what to store.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastMeetingRecordItem : MultiItemEntity {
    override val itemType: Int
        get() = 23

    /** The last meeting recorded (none: no data). */
    var record: MeetingEntity? = null

    /** The record's length as HH:mm:ss (its duration is in milliseconds). */
    fun getDurationTime(): String {
        // A missing record counts as zero and gives 00:00:00; for example, 3725000 ms is 3725 s,
        // which formats as 01:02:05. Hours are not capped at 24.
        val seconds = (record?.duration ?: 0L) / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /**
     * A new flow is built on every access, and the DAO query runs on Dispatchers.IO when it is
     * collected.
     */
    val dataBean: Flow<MeetingEntity?> get() {
        return flow {
            val list = MeetingRepository.getInstance().meetingDao
                .getMeetingsByDeviceAddress(UserConfig.instance!!.deviceAddress)
            if(list.isEmpty()){
                // An empty list still emits once, with null, rather than completing with no value.
                emit(null)
            }else{
            XLog.e("更新会议item model:${list.getOrNull(0)!=null}")
                // Only the first element of the DAO's list is used, so which meeting appears
                // depends on that query's ordering.
                emit(list.getOrNull(0))
            }
        }.onStart {

        }.catch {
            // Query errors are printed and end the flow with no emission.
            it.printStackTrace()
        }
            .flowOn(Dispatchers.IO)
    }

}
