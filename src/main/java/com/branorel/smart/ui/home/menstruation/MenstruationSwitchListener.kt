/*
 * Records or clears a day of a period when the screen's switch changes, then refreshes the month
 * view and sends the setting to the device. A ThreadUtils task delayed by 100 ms reads that
 * month's records and adjusts the one the day falls in, before or shortly after. If no record
 * fits, it hands the day to the repository as a new record, then calls showMenstruation. A
 * CompletableDeferred completed at the end of that task holds back a GlobalScope coroutine, so the
 * command built from the latest record reflects the write.
 */
package com.branorel.smart.ui.home.menstruation

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MenstruationReq
import com.lanriren.ble.base.util.ThreadUtils
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MenstruationSwitchListener(private val activity: MenstruationActivity) :
    QSwitchView.OnSwitchStateChangeListener {

    override fun onSwitchStateChanged(checked: Boolean) {
        record(DateUtil(activity.currentDate.unixTimestamp, true), checked, activity.settingBean)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun record(dateUtil: DateUtil, checked: Boolean, setting: MenstruationBean) {
        val viewModel = activity.viewModel

        val updated = CompletableDeferred<Unit>()
        ThreadUtils.postDelay(object : ThreadUtils.TimeTask() {
            override fun task() {
                val repository = viewModel.repository
                val now = dateUtil.zeroTime
                val list = repository.dao.getMonthEntities(
                    dateUtil.year,
                    dateUtil.month,
                )

                // flag becomes comeOrGo for showMenstruation. It is false when the day landed
                // inside a record or within its trailing window, and true when the day came before
                // a record or went to addRecord.
                var flag = true

                if (list.isNotEmpty()) {
                    for (i in list) {
                        val nowEnd = i.endTime
                        val nowStart: Long = i.startTime
                        // 经期结束后10天内仍视为本次经期
                        val nowystat = DateUtil(nowEnd, true)
                        nowystat.addDay(10)

                        // Take a record running from day 10 to day 14, whose window reaches day
                        // 24. A checked day 7 moves its start to 7, and day 12 pulls its end back
                        // to 12. Day 20 stretches the end to 20, and day 26 falls through to the
                        // next record.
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
                        if (now > nowEnd && now <= nowystat.zeroTime) {
                            if (checked) {
                                i.endTime = now
                                repository.dao.insert(i)
                            }
                            flag = false
                            break
                        }

                        // A day past the window moves on to the next record; past the last
                        // record's window it starts a new one.
                        if (now > nowystat.zeroTime) {
                            if (list.size <= 1 || i === list.last()) {
                                repository.addRecord(dateUtil, setting.duration, checked)
                                break
                            }
                            XLog.e("continue")
                        } else {
                            XLog.e("else")
                        }
                    }
                } else {
                    // With no records for that month, the day always goes to addRecord.
                    repository.addRecord(dateUtil, setting.duration, checked)
                }

                //---------------------------展示----------------------
                viewModel.showMenstruation(dateUtil.year, dateUtil.month, flag)
                // Completed only after the writes and showMenstruation, which releases the
                // coroutine below.
                updated.complete(Unit)
            }
        }, 100L)

        // Sends the current setting and the latest record to the device once; a later setting
        // change comes back through the screen's setting observer, which records and sends again.
        GlobalScope.launch {
            updated.await()
            // Takes one value of the setting flow; a null setting or no stored record means
            // nothing is sent.
            viewModel.repository.getSettingFlow(UserConfig.instance!!.deviceAddressNoClear)
                .first().let {
                    it?.let {
                        viewModel.repository.dao.getLatestEntity()?.let { entity ->

                            val startTime = DateUtil(entity.startTime, true)
                            val endTime = DateUtil(entity.endTime, true)

                            // Both offsets are measured from a DateUtil built with no arguments,
                            // not from dateUtil.
                            val startTimeDay = DateUtil().daysBetweenMe(startTime)
                            val endTimeDay = DateUtil().daysBetweenMe(endTime)

                            XLog.e("-----${it.alarmEnabled}")

                            // The alarm time is split by 60 into its two fields, so 510 gives 8
                            // and 30.
                            CommandHandle.getInstance()
                                .executeReqCmdNoCallback(
                                    MenstruationReq(
                                        true,
                                        it.duration,
                                        it.cycle,
                                        startTimeDay,
                                        endTimeDay,
                                        it.alarmEnabled,
                                        it.alarmDays1,
                                        it.alarmDays2,
                                        (it.alarmTime) / 60,
                                        (it.alarmTime) % 60
                                    )
                                )
                        }
                    }

                }
        }
    }

}
