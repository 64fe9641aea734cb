/*
 * Handles the end of a running session from the GPS end view and unlocking from the lock view.
 */
package com.realsil.sdk.bbpro.clicks

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.PhoneSportReq
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.gps.GpsEndView
import com.branorel.smart.ui.base.view.gps.LockView
import com.branorel.smart.ui.home.sport.SportRunningActivity

class SportRunningEndListener(private val activity: SportRunningActivity) :
    GpsEndView.GpsEndListener, LockView.EndListener {

    override fun onEnd() {
        // Integer division: 59 seconds gives 0 and the session is discarded, while 60 gives 1 and
        // it is kept.
        if (activity.durationSeconds / 60 < 1) {
            activity.discardSport()
            return
        }
        activity.finish()
        // The screen is finished first, then the status request goes out with code 4 and the sport
        // type as a byte.
        val req = PhoneSportReq.getSportStatus(4, activity.sportType.toByte())
        CommandHandle.getInstance().executeReqCmd(req, activity.commandCallback)
    }

    override fun onLockEnd() {
        // Unlocking hides the lock layout and tip and shows the controls again.
        activity.binding.lockView.setLock(false)
        hide(activity.binding.lockLayout)
        show(activity.binding.controlLayout)
        hide(activity.binding.lockTip)
    }

}
