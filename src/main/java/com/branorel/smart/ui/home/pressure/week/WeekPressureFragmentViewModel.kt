package com.branorel.smart.ui.home.pressure.week

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.view.QPressureWeekHistoryBarChart

class WeekPressureFragmentViewModel(val pressureRepository: PressureRepository) : BaseViewModel() {

    /**
     * Starts as 0 rather than a WeekPressureUI, so observers must check the type before using the
     * value.
     */
    val uiData = MutableLiveData<Any>(0)

    data class WeekPressureUI(val data: ArrayList<QPressureWeekHistoryBarChart.StepDataBean>)
}
