package com.branorel.smart.ui.home.sleep.month

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository

/**
 * Starts as 0 but is later posted a list of QSleepMonthBarView.SleepDataBean, so it is typed Any.
 */
class MonthSleepFragmentViewModel(val sleepDetailRepository: SleepDetailRepository) : BaseViewModel() {
    val selectedIndex: MutableLiveData<Any> = MutableLiveData(0)
}
