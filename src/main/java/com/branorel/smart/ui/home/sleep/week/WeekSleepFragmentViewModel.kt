package com.branorel.smart.ui.home.sleep.week

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository

class WeekSleepFragmentViewModel(
    val sleepDetailRepository: SleepDetailRepository
    ) : BaseViewModel() {
    
    /**
     * Starts at 0 rather than a list, so observers must check the type before treating it as the
     * week's beans.
     */
    val weekSleepData = MutableLiveData<Any>(0)
}
