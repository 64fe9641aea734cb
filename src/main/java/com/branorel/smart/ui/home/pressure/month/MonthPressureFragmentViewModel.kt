package com.branorel.smart.ui.home.pressure.month

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.view.QPressureMonthHistoryBarChart

class MonthPressureFragmentViewModel(val pressureRepository: PressureRepository) : BaseViewModel() {

    /**
     * Starts as 0 rather than a MonthPressureUI, so observers must check the type before using the
     * value.
     */
    val uiData = MutableLiveData<Any>(0)

    /** Reads the days from [start] to [end] off the main thread and posts them to uiData. */
    fun queryHistoryPressureByDate(start: DateUtil, end: DateUtil) {
        ktxRunOnBgSingle { MonthQueryHistoryPressureByDate(start, end)(this) }
    }

    data class MonthPressureUI(val data: ArrayList<QPressureMonthHistoryBarChart.StepDataBean>)
}
