package com.branorel.smart.ui.home.sport

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.AppSportRsp
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.gone
import com.branorel.smart.base.view.show

/**
 * Handles the device's sport status replies during a run on SportRunningActivity.
 */
class SportRunningResponseHandler(private val activity: SportRunningActivity): ICommandResponse<AppSportRsp> {

    /** 6: the ring took the sport (its start time comes with it): the clock starts. */
    private val gpsResponseStep1: SportRunningActivity.() -> Unit = {
        binding.gpsSearchingView.gone()
        startClock()
    }

    /** 1: a location fix: the searching and lost notes go. */
    private val gpsResponseStep2: SportRunningActivity.() -> Unit = {
        binding.gpsSearchingView.gone()
        binding.gpsLostView.gone()
    }

    /** 2: the ring paused the sport: the same as the pause button. */
    private val gpsResponseStep3: SportRunningActivity.() -> Unit = {
        showPaused()
        pauseSport()
    }

    /** 4: the ring ended the sport after at least a minute: the screen closes. */
    private val gpsResponseStep4: SportRunningActivity.() -> Unit = {
        finish()
    }

    /**
     * A null reply, or a status other than 1, 2, 3, 4 or 6, changes nothing.
     */
    override fun onDataResponse(bleResp: AppSportRsp?) {
        XLog.d(bleResp)
        if (bleResp != null) {
            try {
                when(bleResp.getGpsStatus()) {
                    1, -> {
                        // Stored before posting so the UI step reads the new value.
                        activity.addStepType = bleResp.addStepType
                        activity.ktxRunOnUi(gpsResponseStep2)
                    }
                    2 -> activity.ktxRunOnUi(gpsResponseStep3)
                    3 -> activity.ktxRunOnUi {
                        binding.gpsSearchingView.gone()
                        binding.gpsLostView.show()
                        showGpsLost()
                    }
                    4 -> {
                        // Needs at least one full minute: 59 seconds falls below 1, 60 reaches it.
                        if (activity.elapsedSeconds / 60 >= 1) {
                            activity.ktxRunOnUi(gpsResponseStep4)
                        }
                    }
                    6 -> {
                        bleResp.timeStamp
                        activity.addStepType = bleResp.addStepType
                        activity.ktxRunOnUi(gpsResponseStep1)
                        XLog.d(bleResp.timeStamp)
                    }
                }
            } catch (e: Exception) {
                XLog.e("Failed to handle sport status reply", e)
            }
        }
    }

}
