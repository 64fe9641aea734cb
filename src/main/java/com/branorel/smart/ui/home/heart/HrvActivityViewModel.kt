/*
 * Holds the HRV screens' state. queryPressureByDate reads a day's HRV points on a background job
 * and posts them to uiLiveData, marked with whether that day is today, for an observer to render.
 * settingLiveData gets device settings from initData, and heartRateList is the row list the detail
 * activity shares with its adapter.
 */
package com.branorel.smart.ui.home.heart

import androidx.lifecycle.MutableLiveData
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.view.QHrvLineChartView
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

class HrvActivityViewModel(
    val hrvRepository: HRVRepository,

) : BaseViewModel() {
    /**
     * This starts as 0 rather than an HrvUI, so observers must skip any value that is not an
     * HrvUI.
     */
    val uiLiveData = MutableLiveData<Any>(0)
    val countLiveData = MutableLiveData<Int>(0)
    val heartRateList = ArrayList<HeartRateDetailBean>()
    val settingLiveData = MutableLiveData<Any>(0)

    /** The day's manual measurements (QueryManualPressureBg fills them; the list is [heartRateList]). */
    val items: ArrayList<HeartRateDetailBean> get() = heartRateList

    /** The day picked in the calendar. */
    fun setDate(date: DateUtil) = queryPressureByDate(date)

    fun queryPressureByDate(date: DateUtil) {

        // Results go out with postValue because this block runs off the main thread.
        ktxRunOnBgFix {
            val data = hrvRepository.queryHrvPoints(date)
            if (date.isToday()) {
                uiLiveData.postValue(HrvUI(true, data))
            } else {
                uiLiveData.postValue(HrvUI(false, data))
            }
        }
    }

    data class HrvUI(
        val today: Boolean,
        val data: ArrayList<QHrvLineChartView.HeartDataBean>
    )
}
