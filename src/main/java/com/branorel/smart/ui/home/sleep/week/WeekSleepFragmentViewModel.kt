package com.branorel.smart.ui.home.sleep.week

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepWeekBarView

class WeekSleepFragmentViewModel(
    val sleepDetailRepository: SleepDetailRepository
    ) : BaseViewModel() {
    
    /**
     * Holds the week's beans, one per day, once WeekSleepHistoryQuery has posted them.
     */
    val weekSleepData = MutableLiveData<List<QSleepWeekBarView.SleepDataBean>>()
}
