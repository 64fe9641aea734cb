/*
 * Runs one blood-oxygen sync at the stored offset, sending the reply to
 * SyncTodaySpo2SingleAutoCallback.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository

class SyncTodaySpo2SingleAuto(val repository: BloodOxygenRepository, val offset:Int) : Function0<Unit> {

    override fun invoke() {
        repository.syncBloodOxygen(offset, SyncTodaySpo2SingleAutoCallback())
    }
}
