/*
 * Holds the period screen's state: the stored setting, delivered through settingLiveData, and a
 * map of marked calendar days, delivered through showLiveData. queryMenstruationSetting starts an
 * IO coroutine that seeds a default setting if none is stored, then keeps collecting the setting
 * flow through MenstruationSettingQuery. showMenstruation builds the marks from the repository and
 * the current setting value, falling back to MenstruationBean defaults until a setting has been
 * posted. addMenstruationData hands recording to MenstruationSwitchListener, whose task calls
 * showMenstruation once the write is done.
 */
package com.branorel.smart.ui.home.menstruation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.MenstruationRepository
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import skin.support.content.res.SkinCompatResources

class MenstruationViewModel(
    val repository: MenstruationRepository,
) : BaseViewModel() {

    data class MenstruationSettingUI(val entity: MenstruationBean)

    /**
     * map is keyed by each Calendar's toString(), so it keeps one entry per key, and the last put
     * wins.
     */
    data class MenstruationShowUI(val comeOrGo: Boolean, val map: LinkedHashMap<String, Calendar>)

    val pendingDates = ArrayList<String>()
    val markedDates = ArrayList<String>()
    val cycleDates = ArrayList<String>()

    /**
     * showMenstruation pairs scheme "1" with the fertile color and "3" with the period color.
     */
    fun createCalendar(scheme: String, year: Int, month: Int, day: Int, schemeColor: Int): Calendar {
        return Calendar().also {
            it.year = year
            it.month = month
            it.day = day
            it.schemeColor = schemeColor
            it.scheme = scheme
        }
    }

    val settingLiveData: MutableLiveData<MenstruationSettingUI?> = MutableLiveData(null)
    val showLiveData: MutableLiveData<MenstruationShowUI?> = MutableLiveData(null)

    private var settingJob: Job? = null

    /**
     * Delivers the ring's setting through settingLiveData, then each saved change of it; a ring
     * with no setting yet gets the default one stored first.
     */
    fun queryMenstruationSetting() {
        // Cancelling the earlier job keeps a single collector posting to settingLiveData when this
        // is called again.
        settingJob?.cancel()
        settingJob = viewModelScope.launch(Dispatchers.IO) {
            val mac = UserConfig.instance!!.deviceAddressNoClear
            if (repository.queryMenstruation(mac).first() == null) {
                repository.save(MenstruationBean(mac))
            }
            MenstruationSettingQuery(this@MenstruationViewModel).run()
        }
    }

    /** Records (or not) the given day with the setting, then shows the marks of its month. */
    fun addMenstruationData(date: DateUtil, checked: Boolean, setting: MenstruationBean, activity: MenstruationActivity) {
        MenstruationSwitchListener(activity).record(date, checked, setting)
    }

    /**
     * Marks the fertile days and predicted periods of the latest recorded period, the fertile days
     * before each recorded one and the recorded period days of the month, and posts them.
     */
    fun showMenstruation(year: Int, month: Int, comeOrGo: Boolean = true) {
        val context = QCApplication.context()
        // Uses the last delivered value; until one arrives, cycle and duration come from
        // MenstruationBean() defaults.
        val setting = settingLiveData.value?.entity ?: MenstruationBean()
        // Later puts overwrite earlier ones for the same key. Recorded period days therefore beat
        // cycle dates, which beat predicted periods, which beat fertile marks.
        val map: LinkedHashMap<String, Calendar> = LinkedHashMap()
        val periodDates = repository.getPeriodDates(year, month)

        val latest = repository.dao.getLatestEntity()
        if (latest != null) {
            val startTime = DateUtil(latest.startTime, true)
            val cycle = setting.cycle
            val days = setting.duration

            //易孕期
            for (index in 0 until 36) {
                // A fresh DateUtil from the latest start on each pass keeps the addDay shifts from
                // piling up. With cycle 28, index 1 marks the ten days from day 9 to day 18 after
                // that start (28 − 19 = 9).
                val date = DateUtil(startTime.timestamp, false)
                date.addDay(cycle * index)
                date.addDay(-19)
                for (mon in 0 until 10) {
                    val calendar = createCalendar(
                        "1", date.year, date.month, date.day,
                        SkinCompatResources.getColor(context, R.color.menstruation_show_1)
                    )
                    map[calendar.toString()] = calendar
                    date.addDay(1)
                }
            }

            //预测经期
            for (index in 1..36) {
                // Index starts at 1, so the recorded period itself is not predicted. With cycle 28
                // and duration 5, index 1 marks days 28 to 32 after the start, and index 2 marks
                // days 56 to 60.
                val date = DateUtil(startTime.timestamp, false)
                date.addDay(cycle * index)
                for (mon in 0 until days) {
                    val calendar = createCalendar(
                        "3", date.year, date.month, date.day,
                        SkinCompatResources.getColor(context, R.color.menstruation_show_2)
                    )
                    map[calendar.toString()] = calendar
                    date.addDay(1)
                }
            }
        }

        // getCycleDates takes no year or month, unlike the periodDates fetched for this month.
        for (date in repository.getCycleDates()) {
            val calendar = createCalendar(
                "1", date.year, date.month, date.day,
                SkinCompatResources.getColor(context, R.color.menstruation_show_1)
            )
            map[calendar.toString()] = calendar
        }

        for (date in periodDates) {
            val calendar = createCalendar(
                "3", date.year, date.month, date.day,
                SkinCompatResources.getColor(context, R.color.menstruation_show_2)
            )
            map[calendar.toString()] = calendar
        }

        // Posted with postValue, so callers need not be on the main thread.
        showLiveData.postValue(MenstruationShowUI(comeOrGo, map))
    }

}
