/*
 * Handles device replies for four kinds of today's health data, picking the reply class and
 * repository by responseType. Each branch casts the reply and the untyped repository to the
 * matching classes. A successful reply goes to that repository's save task through
 * runInBackground, and result is told success only on the packet whose end flag is set, so a
 * multi-packet reply calls back once. A failed status reports -1 at once. The caller must pair
 * responseType, repository and T, since any mismatch fails a cast.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * repository is typed Any so one class serves all four repositories; the branch taken for
 * responseType decides which class it must be.
 */
class HealthyDataResponse<T>(
    val repository: Any,
    val result: BaseDeviceResult<T>,
    private val responseType: Int
) : ICommandResponse<BaseRspCmd> {

    @Suppress("UNCHECKED_CAST")
    override fun onDataResponse(baseRspCmd: BaseRspCmd) {
        // 0 = HRV, 1 = heart rate, 2 = muslim, anything else = pressure
        when (responseType) {
            // Any value outside 0..2, such as 3 or -1, lands here, so an unknown type code is read
            // as a pressure reply rather than rejected.
            !in 0..2 -> {
                val rsp = baseRspCmd as PressureRsp
                val repo = repository as PressureRepository
                if (rsp.status == 0) {
                    repo.runInBackground {
                        repo.savePressureTodayTask(baseRspCmd)
                    }
                    if (rsp.isEndFlag) {
                        // The cast to T is unchecked because T is erased; a wrong T shows up only
                        // where the caller uses the value.
                        result.onResult(0, baseRspCmd as T)
                    }
                } else {
                    result.onResult(-1, baseRspCmd as T)
                }
            }

            1 -> {
                val rsp = baseRspCmd as ReadHeartRateRsp
                val repo = repository as HeartRateDetailRepository
                if (rsp.status == 0) {
                    // Clears the repository's todayHrRequested flag on each successful packet,
                    // before the save is scheduled; no other branch touches such a flag.
                    repo.todayHrRequested = false
                    repo.runInBackground {
                        repo.saveHeartRateTodayTask(baseRspCmd)
                    }
                    if (rsp.isEndFlag) {
                        result.onResult(0, baseRspCmd as T)
                    }
                } else {
                    result.onResult(-1, baseRspCmd as T)
                }
            }

            2 -> {
                val rsp = baseRspCmd as MuslimRsp
                val repo = repository as MuslimRepository
                if (rsp.status == 0) {
                    repo.runInBackground {
                        repo.saveMuslimTodayTask(baseRspCmd)
                    }
                    if (rsp.isEndFlag) {
                        result.onResult(0, baseRspCmd as T)
                    }
                } else {
                    result.onResult(-1, baseRspCmd as T)
                }
            }

            0 -> {
                val rsp = baseRspCmd as HRVRsp
                val repo = repository as HRVRepository
                if (rsp.status == 0) {
                    repo.runInBackground {
                        // The HRV reply goes to HRVRepository.savePressureTodayTask, the same
                        // method name the pressure branch calls on PressureRepository.
                        repo.savePressureTodayTask(baseRspCmd)
                    }
                    if (rsp.isEndFlag) {
                        result.onResult(0, baseRspCmd as T)
                    }
                } else {
                    result.onResult(-1, baseRspCmd as T)
                }
            }
        }

    }
}
