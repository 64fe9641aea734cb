/*
 * Handles the two step replies for today, picked by responseType: 0 is the per-item detail reply
 * and any other value is the daily total reply. Each branch logs the reply and passes a successful
 * one to a StepDetailRepository task through runInBackground. A failed status reports -1 to
 * result. For the detail reply this class reports success itself after the save. For the total
 * reply it hands result on to syncTodayStepTask to report.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * result takes BaseRspCmd, so either reply type can be passed back through it.
 */
class StepDetailResponse(
    private val repository: StepDetailRepository,
    private val result: BaseDeviceResult<BaseRspCmd>,
    private val responseType: Int
) : ICommandResponse<BaseRspCmd> {

    override fun onDataResponse(baseRspCmd: BaseRspCmd) {
        if (responseType == 0) {
            val readDetailSportDataRsp = baseRspCmd as ReadDetailSportDataRsp
            // detailStep is the sum of walkSteps over all detail items; for example, items of 120,
            // 0 and 35 log 155. It feeds only the log line.
            val detailStep = readDetailSportDataRsp.bleStepDetailses.sumOf { it.walkSteps }
            XLog.e(
                "[DEBUG-STEP-CONSISTENCY] repository today-detail response " +
                    "dayIndex=0 status=${readDetailSportDataRsp.status} itemCount=${readDetailSportDataRsp.bleStepDetailses.size} " +
                    "detailStep=$detailStep thread=${Thread.currentThread().name}"
            )
            if (readDetailSportDataRsp.status == 0) {
                val scheduledDetailStep = readDetailSportDataRsp.bleStepDetailses.sumOf { it.walkSteps }
                XLog.e(
                    "[DEBUG-STEP-CONSISTENCY] repository today-detail schedule-save " +
                        "itemCount=${readDetailSportDataRsp.bleStepDetailses.size} " +
                        "detailStep=$scheduledDetailStep thread=${Thread.currentThread().name}"
                )
                repository.runInBackground {
                    repository.parseTodayStepDetailTask(baseRspCmd)
                    // Success is reported once the detail is saved, so a reader called back finds it.
                    result.onResult(0, baseRspCmd)
                }
                // This line runs right after the save is scheduled, not after the save has run.
                XLog.e(
                    "[DEBUG-STEP-CONSISTENCY] repository today-detail callback-before-async-save-completes " +
                        "dayIndex=0 thread=${Thread.currentThread().name}"
                )
            } else {
                result.onResult(-1, baseRspCmd)
            }
        } else {
            // Any responseType other than 0 expects a TodaySportDataRsp; another reply class
            // throws ClassCastException here.
            val rsp = baseRspCmd as TodaySportDataRsp
            XLog.e(
                "[DEBUG-STEP-CONSISTENCY] repository today-total response " +
                    "status=${rsp.status} date=${rsp.sportTotal.year}-${rsp.sportTotal.month}-${rsp.sportTotal.day} " +
                    "step=${rsp.sportTotal.totalSteps} distance=${rsp.sportTotal.walkDistance} calorie=${rsp.sportTotal.calorie} " +
                    "thread=${Thread.currentThread().name}"
            )
            // The cast above smart-casts baseRspCmd to TodaySportDataRsp, so sportTotal is read
            // straight from it.
            if (baseRspCmd.status == 0) {
                // The date is built from the reply's own year, month and day, not from the phone
                // clock, so the total is saved under the device's day.
                val date = DateUtil(
                    baseRspCmd.sportTotal.year,
                    baseRspCmd.sportTotal.month,
                    baseRspCmd.sportTotal.day
                )
                repository.runInBackground {
                    repository.syncTodayStepTask(date, baseRspCmd, result)
                }
            } else {
                result.onResult(-1, baseRspCmd)
            }
        }
    }
}
