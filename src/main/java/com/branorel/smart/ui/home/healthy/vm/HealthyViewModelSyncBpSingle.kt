/*
 * Starts a single blood-pressure read through bleRepository. The work done on the result runs
 * inside the BaseDeviceResult callback passed to that call.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.realsil.sdk.bbpro.command.a
import org.greenrobot.eventbus.EventBus

fun HealthyViewModel.syncBpSingle() {
    bleRepository.readBlePressure(object : BaseDeviceResult<ReadBlePressureRsp> {
        override fun onResult(code: Int, t: ReadBlePressureRsp) {
            a.B(
                EventBus.b())
        }
    })
}
