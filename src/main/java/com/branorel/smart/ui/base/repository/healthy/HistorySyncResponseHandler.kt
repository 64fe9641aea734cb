/*
 * Drives a day-by-day history sync chain against a repository-owned pending map, choosing HRV,
 * heart rate, Muslim, pressure, sleep or step handling by syncType. Each response removes the
 * answered day from that map and queues its saving. If entries remain, the handler sends at most
 * one further request, for the map's first entry, with a new handler that carries that entry's
 * key. The chain ends with onResult(0, resp) once the map is empty, or with onResult(-1, resp) on
 * any non-zero status. An error stops the chain and leaves the remaining entries in the map. The
 * map must be filled before the first request is sent.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.HRVReq
import com.lanriren.ble.base.communication.req.MuslimReq
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.ble.base.communication.req.ReadDetailSportDataReq
import com.lanriren.ble.base.communication.req.ReadHeartRateReq
import com.lanriren.ble.base.communication.req.ReadSleepDetailsReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * Handles one history response, saves it and requests the next pending day of the
 * repository until none is left; [syncType] selects the kind of history.
 */
class HistorySyncResponseHandler<T>(
    val repository: Any,
    val key: String,
    val callback: BaseDeviceResult<T>,
    val syncType: Int
) : ICommandResponse<BaseRspCmd> {

    /**
     * Needed for the generic callback casts below, which are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDataResponse(resp: BaseRspCmd) {
        // syncType must match both the response class and the repository class; a mismatch throws
        // ClassCastException at the casts.
        when (syncType) {
            0 -> {
                resp as HRVRsp
                val applyMainRepository = repository as HRVRepository
                val applyMainCallback = callback as BaseDeviceResult<HRVRsp>
                if (resp.status == 0) {
                    // The answered day is today minus offset days. Its y_M_D string is the key
                    // removed from the pending map.
                    val curDay = DateUtil()
                    curDay.addDay(-resp.offset)
                    applyMainRepository.pendingSyncDates.remove(curDay.y_M_D)
                    // When the answered day is today, the entry this handler was created for is
                    // also removed, which covers a key that differs from the date string.
                    if (curDay.isToday) {
                        applyMainRepository.pendingSyncDates.remove(key)
                    }
                    // A response for today (offset 0) is not saved by this handler; only past days
                    // are.
                    if (resp.offset > 0) {
                        runOnThread(applyMainRepository, SavePressureAction(resp))
                    }
                    if (applyMainRepository.pendingSyncDates.isNotEmpty()) {
                        // Takes the first entry in the map's iteration order. Which day comes next
                        // therefore depends on that map's ordering.
                        applyMainRepository.pendingSyncDates.entries.iterator().run {
                            if (hasNext()) {
                                next().run {
                                    // Inside run, key and value refer to the map entry, not to
                                    // this handler's key field.
                                    val key = key
                                    // The value is sent to the device as a byte, so any value
                                    // above 127 wraps to a negative byte.
                                    val value = value.toInt()
                                    // The entry is removed before the request is sent, so it is
                                    // not requested again even if this request gets no reply.
                                    applyMainRepository.pendingSyncDates.remove(key)
                                    CommandHandle.getInstance().executeReqCmd(
                                        HRVReq(value.toByte()),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = key,
                                            callback = applyMainCallback,
                                            syncType = 0
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // Only the last response of the chain reaches the callback; earlier days
                        // were passed only to the save actions.
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    applyMainCallback.onResult(-1, resp)
                }
            }

            1 -> {
                resp as ReadHeartRateRsp
                val applyMainRepository = repository as HeartRateDetailRepository
                val applyMainCallback = callback as BaseDeviceResult<ReadHeartRateRsp>
                if (resp.status == 0) {
                    // Heart rate days are keyed by the response's UTC time rather than by an
                    // offset.
                    val timestamp = resp.getmUtcTime().toLong()
                    DateUtil(resp.getmUtcTime(), true).let {
                        applyMainRepository.pendingSyncs.remove(it.y_M_D)
                    }
                    // A zero time means the response names no day, so the handler's own key is
                    // removed to keep the chain from asking for it again.
                    if (timestamp == 0L) {
                        applyMainRepository.pendingSyncs.remove(key)
                    }
                    // Unlike the offset-based types, every successful response is saved here,
                    // including today's.
                    runOnThread(applyMainRepository, SaveHeartRateAction(resp))
                    if (applyMainRepository.pendingSyncs.isNotEmpty()) {
                        // Stays true while requests remain and is reset only when the chain
                        // completes; an error leaves it as it is.
                        applyMainRepository.todayHrRequested = true
                        applyMainRepository.pendingSyncs.entries.iterator().run {
                            if (hasNext()) {
                                XLog.e("----正常回调" + key)
                                next().run {
                                    val syncKey = key
                                    // Pending values are timestamps stored as Number, widened to
                                    // Long for ReadHeartRateReq.
                                    val syncTimestamp = (value as Number).toLong()
                                    applyMainRepository.pendingSyncs.remove(syncKey)
                                    CommandHandle.getInstance().executeReqCmd(
                                        ReadHeartRateReq(syncTimestamp),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = syncKey,
                                            callback = applyMainCallback,
                                            syncType = 1
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        applyMainRepository.todayHrRequested = false
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    XLog.e("同步心率发生错误重试")
                    // The chain stops here with the failing response; remaining entries stay in
                    // pendingSyncs for a later run.
                    applyMainCallback.onResult(-1, resp)
                }
            }

            2 -> {
                resp as MuslimRsp
                val applyMainRepository = repository as MuslimRepository
                val applyMainCallback = callback as BaseDeviceResult<MuslimRsp>
                if (resp.status == 0) {
                    val curDay = DateUtil()
                    curDay.addDay(-resp.offset)
                    // Same offset scheme as HRV: the answered day is today minus offset, and it is
                    // removed by date, plus by key when that day is today.
                    applyMainRepository.pendingCounts.remove(curDay.y_M_D)
                    if (curDay.isToday) {
                        applyMainRepository.pendingCounts.remove(key)
                    }
                    // Today's counts (offset 0) are not saved by this handler.
                    if (resp.offset > 0) {
                        runOnThread(applyMainRepository, SaveMuslimAction(resp))
                    }
                    if (applyMainRepository.pendingCounts.isNotEmpty()) {
                        applyMainRepository.pendingCounts.entries.iterator().run {
                            if (hasNext()) {
                                next().run {
                                    val syncKey = key
                                    // The index is truncated to a byte for MuslimReq.
                                    val syncIndex = value
                                    applyMainRepository.pendingCounts.remove(syncKey)
                                    CommandHandle.getInstance().executeReqCmd(
                                        MuslimReq(syncIndex.toByte()),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = syncKey,
                                            callback = applyMainCallback,
                                            syncType = 2
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    applyMainCallback.onResult(-1, resp)
                }
            }

            3 -> {
                resp as PressureRsp
                val applyMainRepository = repository as PressureRepository
                val applyMainCallback = callback as BaseDeviceResult<PressureRsp>
                if (resp.status == 0) {
                    val curDay = DateUtil()
                    curDay.addDay(-resp.offset)
                    // Same offset scheme as HRV and Muslim, applied to PressureRepository's
                    // pendingSyncDates.
                    applyMainRepository.pendingSyncDates.remove(curDay.y_M_D)
                    if (curDay.isToday) {
                        applyMainRepository.pendingSyncDates.remove(key)
                    }
                    if (resp.offset > 0) {
                        // Pressure saving runs as a lambda on the repository through runOnThread,
                        // not as a separate action class.
                        runOnThread(applyMainRepository) { it.savePressureTask(resp) }
                    }
                    if (applyMainRepository.pendingSyncDates.isNotEmpty()) {
                        applyMainRepository.pendingSyncDates.entries.iterator().run {
                            if (hasNext()) {
                                next().run {
                                    val syncKey = key
                                    // The pending value is the day offset sent as a byte in
                                    // PressureReq.
                                    val syncIndex = value.toInt()
                                    applyMainRepository.pendingSyncDates.remove(syncKey)
                                    CommandHandle.getInstance().executeReqCmd(
                                        PressureReq(syncIndex.toByte()),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = syncKey,
                                            callback = applyMainCallback,
                                            syncType = 3
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    applyMainCallback.onResult(-1, resp)
                }
            }

            4 -> {
                resp as ReadSleepDetailsRsp
                val applyMainRepository = repository as SleepDetailRepository
                val applyMainCallback = callback as BaseDeviceResult<ReadSleepDetailsRsp>
                if (resp.status == 0) {
                    // A null detail list throws here. An empty list is handled below.
                    val sleepDetails = resp.getBleSleepDetailses()!!
                    if (sleepDetails.isNotEmpty()) {
                        // The answered day is read from the first detail's year, month and day,
                        // then removed from cache by its y_M_D string.
                        DateUtil(
                            sleepDetails[0].year,
                            sleepDetails[0].month,
                            sleepDetails[0].day
                        ).let {
                            applyMainRepository.cache.remove(it.y_M_D)
                        }
                    } else {
                        // An empty reply carries no date, so the handler's own key is removed
                        // instead, which lets the chain move on.
                        applyMainRepository.cache.remove(key)
                    }
                    // The response is queued for parsing even when its detail list is empty.
                    runOnThread(applyMainRepository, ParseSleepDetailAction(resp))
                    if (applyMainRepository.cache.isNotEmpty()) {
                        applyMainRepository.cache.entries.iterator().run {
                            if (hasNext()) {
                                next().run {
                                    val day = key
                                    val date = value.toInt()
                                    // Unlike types 0 to 3, the next entry is not removed before
                                    // sending. It stays in cache until its own response removes it
                                    // by date, or by key if that response is empty.
                                    CommandHandle.getInstance().executeReqCmd(
                                        ReadSleepDetailsReq(date, 0, 95),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = day,
                                            callback = applyMainCallback,
                                            syncType = 4
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    applyMainCallback.onResult(-1, resp)
                }
            }

            else -> {
                // Catches every other syncType, including the 5 that step follow-ups pass on.
                resp as ReadDetailSportDataRsp
                val applyMainRepository = repository as StepDetailRepository
                val applyMainCallback = callback as BaseDeviceResult<ReadDetailSportDataRsp>
                if (resp.status == 0) {
                    val stepDetails = resp.getBleStepDetailses()!!
                    // Same rule as sleep: the day comes from the first detail's date, or from the
                    // handler's key when the list is empty.
                    if (stepDetails.isNotEmpty()) {
                        DateUtil(
                            stepDetails[0].year,
                            stepDetails[0].month,
                            stepDetails[0].day
                        ).let {
                            applyMainRepository.cache.remove(it.y_M_D)
                        }
                    } else {
                        applyMainRepository.cache.remove(key)
                    }
                    // Step responses are queued for parsing on every success, empty or not.
                    runOnThread(applyMainRepository, ParseStepDetailAction(resp))
                    if (applyMainRepository.cache.isNotEmpty()) {
                        applyMainRepository.cache.entries.iterator().run {
                            if (hasNext()) {
                                next().run {
                                    val keyDate = key
                                    // Pending values are held as Number and narrowed to Int for
                                    // ReadDetailSportDataReq.
                                    val syncDate = (value as Number).toInt()
                                    // As with sleep, the entry is left in cache until its response
                                    // removes it.
                                    CommandHandle.getInstance().executeReqCmd(
                                        ReadDetailSportDataReq(syncDate, 0, 95),
                                        HistorySyncResponseHandler(
                                            repository = applyMainRepository,
                                            key = keyDate,
                                            callback = applyMainCallback,
                                            syncType = 5
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        applyMainCallback.onResult(0, resp)
                    }
                } else {
                    // On error the chain stops and the remaining cache entries are kept.
                    applyMainCallback.onResult(-1, resp)
                }
            }
        }
    }
}
