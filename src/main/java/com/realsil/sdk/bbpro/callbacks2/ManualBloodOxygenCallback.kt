package com.realsil.sdk.bbpro.callbacks2

import com.lanriren.ble.base.communication.bigData.bean.ManualBloodOxygen
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualBloodOxygenResponse

/**
 * Invokes the syncAuto lambda whenever a manual blood oxygen result arrives. Every mode, including
 * the else branch, does the same, and the ManualBloodOxygen value is not passed on.
 */
class ManualBloodOxygenCallback(val syncAuto : ()->Unit,val mode:Int) :ILargeDataManualBloodOxygenResponse{
    override fun manualBloodOxygen(oxygen: ManualBloodOxygen) {
        when(mode){
            0->syncAuto()
            1->syncAuto()
            else->syncAuto()
        }
    }

}
