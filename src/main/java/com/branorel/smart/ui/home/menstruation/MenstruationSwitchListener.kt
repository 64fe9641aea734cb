package com.branorel.smart.ui.home.menstruation

import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MenstruationReq
import com.lanriren.ble.base.util.ThreadUtils
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.QSwitchView
import skin.support.content.res.SkinCompatResources
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenstruationSwitchListener(private val activity: MenstruationActivity) :
    QSwitchView.OnSwitchStateChangeListener {

    @OptIn(DelicateCoroutinesApi::class)
    override fun onSwitchStateChanged(checked: Boolean) {

        // The selected day is captured now, before the delayed task runs, so later navigation
        // cannot change which day is recorded.
        val dateUtil = DateUtil(activity.getCurrentDate().unixTimestamp, true)
        val viewModel = activity.viewModel
        val setting = activity.settingBean

        // Runs on a worker after 100 ms because the DAO calls below block and must stay off the UI
        // thread.
        ThreadUtils.postDelay(object : ThreadUtils.TimeTask() {
            override fun task() {
                val map: LinkedHashMap<String, Calendar> = LinkedHashMap()
                val repository = viewModel.repository
                val now = dateUtil.zeroTime
                val list = repository.dao.getMonthEntities(
                    dateUtil.year,
                    dateUtil.month,
                )

                // Becomes false only when the day falls inside a record or within 10 days after
                // its end; it is sent as comeOrGo.
                var flag = true

                if (list.isNotEmpty()) {
                    for (i in list) {
                        val nowEnd = i.endTime
                        val nowStart: Long = i.startTime
                        // 经期结束后10天内仍视为本次经期
                        val nowystat = DateUtil(nowEnd, true)
                        nowystat.addDay(10)

                        // A day before this record's start pulls the start back to that day when
                        // checked; flag stays true.
                        if (now < nowStart) {
                            if (checked) {
                                i.startTime = now
                                repository.dao.insert(i)
                            }
                            break
                        }
                        if (now in nowStart..nowEnd) {
                            if (checked) {
                                i.endTime = now
                                repository.dao.insert(i)
                                XLog.d(i)
                            }
                            flag = false
                            break
                        }
                        // Example: a record ending on the 5th still absorbs the 15th, because the
                        // window runs through end plus 10 days.
                        if (now > nowEnd && now <= nowystat.zeroTime) {
                            if (checked) {
                                i.endTime = now
                                repository.dao.insert(i)
                            }
                            flag = false
                            break
                        }

                        // With several records, a day past the window moves on to the next record;
                        // with one record it starts a new one.
                        if (now > nowystat.zeroTime) {
                            if (list.size <= 1) {
                                repository.addRecord(dateUtil, setting.menstruationDays, checked)
                                break
                            }
                            XLog.e("continue")
                        } else {
                            XLog.e("else")
                        }
                    }
                } else {
                    // An empty month always starts a fresh record, whether the switch was turned
                    // on or off.
                    repository.addRecord(dateUtil, setting.menstruationDays, checked)
                }

                //---------------------------展示----------------------
                val periodDates = repository.getPeriodDates(dateUtil.year, dateUtil.month)

                val latest = repository.dao.getLatestEntity()
                if (latest != null) {
                    val startTime = DateUtil(latest.startTime, true)
                    val cycle = setting.cycleDays
                    val days = setting.menstruationDays

                    //易孕期
                    for (index in 0 until 36) {
                        val nextStart = DateUtil(startTime.timestamp, false)
                        nextStart.addDay(cycle * (index + 1))
                        // Creates a DateUtil whose result is never used; it does not affect the
                        // dates below.
                        DateUtil().setDay(1)
                        val date = DateUtil(startTime.timestamp, false)
                        date.addDay(cycle * index)
                        // The fertile window starts 19 days before each cycle start and spans 10
                        // days. With a 28-day cycle, index 1 covers days 9 to 18 after the latest
                        // start.
                        date.addDay(-19)
                        for (mon in 0 until 10) {
                            val char = viewModel.createCalendar(
                                "1",
                                date.year,
                                date.month,
                                date.day,
                                SkinCompatResources.getColor(activity, R.color.menstruation_show_1)
                            ).toString()
                            // The key is the Calendar's string form, so a date marked twice keeps
                            // one entry and the later write wins.
                            map[char] = viewModel.createCalendar(
                                "1",
                                date.year,
                                date.month,
                                date.day,
                                SkinCompatResources.getColor(activity, R.color.menstruation_show_1)
                            )
                            date.addDay(1)
                        }
                    }

                    //预测经期
                    for (index in 1..36) {
                        val date = DateUtil(startTime.timestamp, false)
                        date.addDay(cycle * index)
                        for (mon in 0 until days) {
                            val char = viewModel.createCalendar(
                                "3",
                                date.year,
                                date.month,
                                date.day,
                                SkinCompatResources.getColor(activity, R.color.menstruation_show_2)
                            ).toString()
                            map[char] = viewModel.createCalendar(
                                "3",
                                date.year,
                                date.month,
                                date.day,
                                SkinCompatResources.getColor(activity, R.color.menstruation_show_2)
                            )
                            date.addDay(1)
                        }
                    }
                }

                // Recorded cycle and period dates are written after the predictions, so on the
                // same key the real data replaces the predicted data.
                val cycleDates = repository.getCycleDates()
                if (cycleDates.isNotEmpty()) {
                    for (x in cycleDates) {
                        val date = x as DateUtil
                        val char = viewModel.createCalendar(
                            "1",
                            date.year,
                            date.month,
                            date.day,
                            SkinCompatResources.getColor(activity, R.color.menstruation_show_1)
                        ).toString()
                        map[char] = viewModel.createCalendar(
                            "1",
                            date.year,
                            date.month,
                            date.day,
                            SkinCompatResources.getColor(activity, R.color.menstruation_show_1)
                        )
                    }
                }

                // Period dates go in last, so they override fertile marks when both keys match.
                if (periodDates.isNotEmpty()) {
                    for (x in periodDates) {
                        val date = x as DateUtil
                        val char = viewModel.createCalendar(
                            "3",
                            date.year,
                            date.month,
                            date.day,
                            SkinCompatResources.getColor(activity, R.color.menstruation_show_2)
                        ).toString()
                        map[char] = viewModel.createCalendar(
                            "3",
                            date.year,
                            date.month,
                            date.day,
                            SkinCompatResources.getColor(activity, R.color.menstruation_show_2)
                        )
                    }
                }

                viewModel.showLiveData.postValue(MenstruationViewModel.MenstruationShowUI(flag, map))
            }
        }, 100L)

        // Each new setting emission sends the current setting and the latest record to the device,
        // so later setting changes are synced as well; this collection never ends on its own.
        GlobalScope.launch {
            viewModel.repository.getSettingFlow(UserConfig.instance!!.getDeviceAddressNoClear())
                .collect {
                    it?.let {
                        viewModel.repository.dao.getLatestEntity()?.let { entity ->

                            val startTime = DateUtil(entity.startTime, true)
                            val endTime = DateUtil(entity.endTime, true)

                            // The start and end are sent as day offsets from today, not as
                            // timestamps.
                            val startTimeDay = DateUtil().daysBetweenMe(startTime)
                            val endTimeDay = DateUtil().daysBetweenMe(endTime)

                            XLog.e("-----${it.periodRemind}")

                            CommandHandle.getInstance()
                                .executeReqCmdNoCallback(
                                    MenstruationReq(
                                        true,
                                        it.menstruationDays,
                                        it.cycleDays,
                                        startTimeDay,
                                        endTimeDay,
                                        it.periodRemind,
                                        it.pregnancyRemind,
                                        it.ovulationRemind,
                                        (it.remindTime) / 60,
                                        (it.remindTime) % 60
                                    )
                                )
                        }
                    }

                }
        }
    }

}
