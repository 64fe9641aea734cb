/*
 * Holds the sleep repository and the LiveData for month results. The extension actions read
 * sleepDetailRepository on a background runner and fill selectedIndex with postValue.
 */
package com.branorel.smart.ui.home.sleep.month

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepMonthBarView

/**
 * Posted the month's list of QSleepMonthBarView.SleepDataBean, one per day.
 */
class MonthSleepFragmentViewModel(val sleepDetailRepository: SleepDetailRepository) : BaseViewModel() {
    val selectedIndex: MutableLiveData<List<QSleepMonthBarView.SleepDataBean>> = MutableLiveData()
}
