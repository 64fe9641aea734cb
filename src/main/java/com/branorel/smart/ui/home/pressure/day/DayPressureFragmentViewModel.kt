/*
 * Loads one day's pressure readings for a chart and watches device settings. Results travel
 * through LiveData via postValue, so producers can run off the main thread while observers receive
 * the updates.
 */
package com.branorel.smart.ui.home.pressure.day

import androidx.lifecycle.MutableLiveData
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.view.QPressureBarChart
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.pressure.bean.PressureDetailBean

class DayPressureFragmentViewModel constructor(
    val repository: PressureRepository,
) : BaseViewModel() {

    val pressureUi: MutableLiveData<DayPressureUI> = MutableLiveData()
    val currentValue: MutableLiveData<Int> = MutableLiveData(0)
    val pressureList = arrayListOf<PressureDetailBean>()
    val deviceSetting = MutableLiveData<DeviceSetting>()

    /**
     * collect suspends for as long as the settings flow keeps emitting, so the caller's coroutine
     * stays busy here. Each emitted setting is posted to deviceSetting.
     */
    suspend fun initData(mac: String) {
        DeviceSettingRepository.get().getDeviceSettingFlow(mac).collect {
            deviceSetting.postValue(it)
        }
    }

    fun queryPressureByDate(date: DateUtil) {

        // The repository query runs inside ktxRunOnBgFix, and its result reaches the UI only
        // through pressureUi.
        ktxRunOnBgFix {
            // Each (minute, value) pair becomes a chart point in seconds, so minute 90 becomes
            // 5400L.
            val data = ArrayList(repository.queryPressureDetail(date).map { (minute, value) ->
                QPressureBarChart.PressureDataBean(minute * 60L, value)
            })
            // The today flag lets observers tell the current day's data apart from a past date's
            // data.
            if (date.isToday()) {
                pressureUi.postValue(DayPressureUI(true, data))
            } else {
                pressureUi.postValue(DayPressureUI(false, data))
            }
        }
    }


    data class DayPressureUI(
        val today: Boolean,
        val data: ArrayList<QPressureBarChart.PressureDataBean>
    )

}
