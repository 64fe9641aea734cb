/*
 * Loads a day's stored readings from MuslimRepository on a background block and publishes them
 * through dayPressureLive, tagged with whether the date is today. For today only, syncTodayData
 * first fetches fresh data from the device. Once the device answers, it re-runs the query and
 * posts a manual-refresh event on the default EventBus.
 */
package com.branorel.smart.ui.home.muslim.day

import androidx.lifecycle.MutableLiveData

import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.view.QMuslimBarChart
import com.realsil.sdk.bbpro.command.StringHelper

import org.greenrobot.eventbus.EventBus

class DayMuslimFragmentViewModel(private val pressureRepository: MuslimRepository) :
    BaseViewModel() {

    val dayPressureLive = MutableLiveData<DayPressureUI>()

    /**
     * The today flag travels with the data so observers can treat the current day apart from past
     * days.
     */
    data class DayPressureUI(
        val today: Boolean,
        val data: ArrayList<QMuslimBarChart.MuslimDataBean>
    )

    val loadingState = MutableLiveData<DateUtil>()

    //查询是否持有当日数据
    fun queryPressureByDate(date: DateUtil) {
        ktxRunOnBgFix {
            val response = pressureRepository.queryPressureByDate(date)
            //如果是当天数据
            if (date.isToday) {
                dayPressureLive.postValue(DayPressureUI(true, response))
            } else {
                dayPressureLive.postValue(DayPressureUI(false, response))
            }
        }
    }

    fun syncTodayData(date: DateUtil) {
        //如果是当天数据
        if (date.isToday) {
            pressureRepository.fetchMuslimData(object : BaseDeviceResult<MuslimRsp> {
                // The result code is not checked, so any device answer triggers the reload.
                override fun onResult(code: Int, value: MuslimRsp) {
                    queryPressureByDate(date)
                    StringHelper.postManualRefresh(EventBus.getDefault())
                }
            })
        }
    }
}
