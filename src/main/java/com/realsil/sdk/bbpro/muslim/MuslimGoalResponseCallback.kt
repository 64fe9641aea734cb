/*
 * Handles the device's reply to a goal command sent from the custom-goal screen. It closes the
 * screen's loading dialog, logs the reply as JSON and passes the refresh flag to an optional
 * callback.
 */
package com.realsil.sdk.bbpro.muslim

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.branorel.smart.ui.home.muslim.MuslimGoalCustomerActivity
import kotlin.jvm.internal.Ref

class MuslimGoalResponseCallback(
    private val activity: MuslimGoalCustomerActivity,
    private val callback: ((needRefresh: Boolean) -> Unit)?,
    private val needRefresh: Ref.BooleanRef,
    private val mode: Int
) : ICommandResponse<MuslimTargetRsp> {

    companion object {
        private const val defaultValue = 0x00
    }

    /**
     * Every mode branch runs the same three steps. A null callback is skipped, but the dialog is
     * still closed and the reply is still logged.
     */
    override fun onDataResponse(baseRspCmd: MuslimTargetRsp) {
        when (mode) {
            defaultValue -> {
                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
                callback?.invoke(needRefresh.element)
            }

            1 -> {

                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
                callback?.invoke(needRefresh.element)
            }

            else -> {
                activity.dismissLoadingDialog()
                XLog.e(Gson().toJson(baseRspCmd))
                callback?.invoke(needRefresh.element)
            }
        }
    }
}
