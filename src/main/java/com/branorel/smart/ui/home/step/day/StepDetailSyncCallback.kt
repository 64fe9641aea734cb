/*
 * Handles the result of a detail sport data read by ignoring its code and data. It queries today's
 * step detail from the repository on a background thread, then asks the fragment's view model to
 * reload today's details.
 */
package com.branorel.smart.ui.home.step.day

import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository

class StepDetailSyncCallback(private val fragment: DayStepFragment) : BaseDeviceResult<ReadDetailSportDataRsp> {
    override fun onResult(code: Int, t: ReadDetailSportDataRsp) {
        ktxRunOnBgSingleAnother {
            StepDetailRepository.getInstance().queryStepDetail(DateUtil().getY_M_D())
        }
        fragment.viewModel.queryStepDetailByDate(DateUtil().getY_M_D())
    }
}
