package com.branorel.smart.ui.home.bloodsugar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.view.QBloodSugarLineChartView
import com.branorel.smart.ui.home.bloodsugar.bean.AppSugarDetailBean

/**
 * The blood sugar screen's data: the hours of one day the ring measured ([dayData], each with its
 * lowest and highest value in mmol/L) and that day's readings taken by hand ([details], filled by
 * the date listeners).
 */
class BloodSugarActivityViewModel : ViewModel() {

    class BloodSugarUI(val date: DateUtil, val points: List<QBloodSugarLineChartView.DataBean>) {
        /** The chart marks the current hour on today, noon on another day. */
        val chartFlag: Boolean get() = date.isToday
    }

    val details = ArrayList<AppSugarDetailBean>()

    val dayData = MutableLiveData<BloodSugarUI>()

    fun updateDate(date: DateUtil) {
        ktxRunOnBgSingle {
            val entity = BloodSugarRepository.getInstance().bloodSugarDao
                .queryByDate(UserConfig.getInstance().deviceAddressNoClear, date.y_M_D)
            val min = MoshiUtils.fromJson<List<Int>>(entity?.minArray) ?: emptyList()
            val max = MoshiUtils.fromJson<List<Int>>(entity?.maxArray) ?: emptyList()
            val points = max.indices.filter { max[it] > 0 }.map {
                QBloodSugarLineChartView.DataBean(min.getOrElse(it) { max[it] } / 10f, max[it] / 10f, it * 3600)
            }
            dayData.postValue(BloodSugarUI(date, points))
        }
    }
}
