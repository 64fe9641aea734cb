/*
 * Receives large sleep data and passes it, possibly null, to a repository sync task through
 * runInBackground. responseType 0 goes to syncSleepDetailTask5 and any other value to
 * syncSleepDetailTask6. Nothing is reported back.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.ILargeDataSleepResponse
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.branorel.smart.base.ktx.runInBackground

class SleepLargeDataResponse(
    private val repository: SleepDetailRepository,
    private val responseType: Int
) : ILargeDataSleepResponse {
    override fun sleepData(resp: SleepNewProtoResp?) {
        if(responseType == 0){
            repository.runInBackground {
                repository.syncSleepDetailTask5(resp)
            }
        }else{
            repository.runInBackground {
                repository.syncSleepDetailTask6(resp)
            }
        }
    }
}
