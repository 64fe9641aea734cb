/*
 * Handles target replies for the custom-goal screen, with mode choosing the step. Mode 0 takes the
 * first reply: it sets the selected goal, adds the listed goals and, when the device reports more
 * than five, sends one more request whose reply goes to a new handler in mode 1. Modes 2, 3 and
 * any other value only close the loading dialog and log the reply.
 */
package com.realsil.sdk.bbpro.muslim

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.branorel.smart.ui.home.muslim.MuslimGoalCustomerActivity

class MuslimTargetResponseHandler(private val activity: MuslimGoalCustomerActivity, private val mode: Int) :
    ICommandResponse<MuslimTargetRsp> {

    companion object {
        private const val defaultValue = 0x00
    }

    override fun onDataResponse(baseRspCmd: MuslimTargetRsp) {
        when (mode) {
            defaultValue -> {
                XLog.e(Gson().toJson(baseRspCmd))
                // The selection is taken only from this first reply. Mode 1 leaves it unchanged.
                activity.selectedPosition = baseRspCmd.customerPriseIndex
                activity.appendGoals(baseRspCmd.customerPriseList, false)
                // More than five custom goals: request the remaining ones
                if (baseRspCmd.customerPriseCount > 5) {
                    // Example: a count of 8 triggers one follow-up request, while a count of
                    // exactly 5 does not. No further requests follow, because mode 1 sends none.
                    CommandHandle.getInstance().executeReqCmd(
                        MuslimTargetReq(true, null),
                        MuslimTargetResponseHandler(activity, 1)
                    )
                }
            }

            1 -> {
                XLog.e(Gson().toJson(baseRspCmd))
                // Adds the remaining goals with true, where mode 0 passes false. Neither mode 0
                // nor mode 1 closes the loading dialog.
                activity.appendGoals(baseRspCmd.customerPriseList, true)

            }

            2 -> {
                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
            }

            3 -> {
                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
            }

            else -> {
                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
            }
        }

    }
}
