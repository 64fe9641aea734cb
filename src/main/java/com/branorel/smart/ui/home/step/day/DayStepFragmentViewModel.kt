package com.branorel.smart.ui.home.step.day

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.home.step.bean.WeekDayTag
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The day step screen's data: a day's steps hour by hour (24 beans, from the database) and the
 * seven days of its week (Monday first) with each day's steps against the step goal.
 */
class DayStepFragmentViewModel : ViewModel() {

    val stepDetailLiveData = MutableLiveData<List<StepDataBean>>()

    val tagLiveData = MutableLiveData<List<WeekDayTag>>()

    /** The week strip last built (null until the first query ends). */
    var tagList: ArrayList<WeekDayTag>? = null

    /** Short day names, Monday first. */
    private val weeks: List<String> = DateFormatSymbols.getInstance().shortWeekdays.let { names ->
        listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY).map { names[it] }
    }

    /** Loads the hours of [date] (yyyy-MM-dd) and publishes them. */
    fun queryStepDetailByDate(date: String) {
        ktxRunOnBgSingle {
            stepDetailLiveData.postValue(StepDetailRepository.getInstance().queryStepDetail(date))
        }
    }

    /** Builds the week that starts on [firstDay] with the day at index [click] (0 Monday) chosen. */
    fun queryTagData(firstDay: DateUtil, click: Int) {
        val start = DateUtil(firstDay.year, firstDay.month, firstDay.day)
        ktxRunOnBgSingle {
            val target = UserProfileRepository.getInstance.queryTarget() ?: TargetEntity.deFault
            val repository = StepDetailRepository.getInstance()
            val tags = ArrayList<WeekDayTag>()
            for (i in 0..6) {
                val day = DateUtil(start.year, start.month, start.day)
                day.addDay(i)
                val tag = WeekDayTag()
                tag.date = DateUtil().fetchToDay(day.day)
                tag.week = weeks[i]
                tag.isCheck = i == click
                tag.dateUtil = DateUtil(day.zeroTime, true)
                tag.step = repository.queryStepTotal(day.y_M_D)?.step ?: 0
                tag.targetStep = target.goalSteps
                tags.add(tag)
            }
            tagList = tags
            tagLiveData.postValue(tags)
        }
    }
}
