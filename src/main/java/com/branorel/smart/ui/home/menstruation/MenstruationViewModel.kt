package com.branorel.smart.ui.home.menstruation

import androidx.lifecycle.MutableLiveData
import com.haibin.calendarview.Calendar
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.MenstruationRepository
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean

/**
 * Holds the period-tracker state; screens observe the two LiveData fields, and background work
 * fills them through postValue.
 */
class MenstruationViewModel(
    val repository: MenstruationRepository,
) : BaseViewModel() {

    data class MenstruationSettingUI(val entity: MenstruationBean)

    data class MenstruationShowUI(val comeOrGo: Boolean, val map: LinkedHashMap<String, Calendar>)

    val pendingDates = ArrayList<Calendar>()
    val markedDates = ArrayList<Calendar>()
    val cycleDates = ArrayList<Calendar>()

    fun createCalendar(scheme: String, year: Int, month: Int, day: Int, schemeColor: Int): Calendar {
        /**
         * Delegates to a helper in another package; callers get back a Calendar carrying the given
         * scheme tag and colour.
         */
        return com.realsil.sdk.bbpro.a7.a.l(scheme, year, month, day, schemeColor)
    }

    val settingLiveData: MutableLiveData<MenstruationSettingUI?> = MutableLiveData(null)
    val showLiveData: MutableLiveData<MenstruationShowUI?> = MutableLiveData(null)

}
