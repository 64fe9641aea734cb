/*
 * Loads one day's sleep record and the health data recorded during that sleep for the sleep
 * screen, plus a seven-day goal summary and a week of day tags. Every public method runs its
 * queries inside a ktxRunOnBgSingle or ktxRunOnBgSingleAnother block and hands results to the UI
 * only through postValue on the LiveData fields, so observers receive them on the main thread. On
 * the new-protocol path, showDaySleepView feeds queryOtherSleepData. The night's start and end
 * seconds it gets back bound every heart-rate, SpO2, temperature and HRV query, and the averages
 * are then written back through updateSleepTotal. The tags and sleepTargets lists are filled in
 * place and should be read only after tagsReady or targetDays fires.
 */
package com.branorel.smart.ui.home.sleep.day

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getStringById
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.view.QHeartSleepDetailLineChartView
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.base.view.QSleepBloodOxygenLineChartHomeView
import com.branorel.smart.ui.base.view.RingSleepHrvChartHomeView
import com.branorel.smart.ui.base.view.RingSleepTemperatureLineChartView
import com.branorel.smart.ui.home.sleep.bean.SleepLunchBean
import com.branorel.smart.ui.home.sleep.bean.SleepTargetBean
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import com.branorel.smart.ui.home.step.bean.WeekDayTag
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Most queries go through the injected sleepRepository, while queryOtherSleepData reads and writes
 * through SleepDetailRepository.getInstance.
 */
class DaySleepFragmentViewModel(private val sleepRepository: SleepDetailRepository):BaseViewModel() {

    /**
     * Holds seven WeekDayTag entries for the week containing the requested date and is rebuilt by
     * queryTagData; read it after tagsReady changes, since the list itself is not observable.
     */
    val tags = arrayListOf<WeekDayTag>()
    /**
     * Holds seven SleepTargetBean entries, oldest day first, and is rebuilt by sleepTarget;
     * targetDays is the signal that it is complete.
     */
    val sleepTargets = arrayListOf<SleepTargetBean>()

    /**
     * The Int 0 start values on these Any-typed fields carry no data, so observers have to check
     * the type before casting: sleepViewData later holds a sleep view result, lunchData a
     * SleepLunchBean, dateData a DateUtil and dayStepData a DayStepUI.
     */
    val sleepViewData = MutableLiveData<Any>(0)
    val lunchData = MutableLiveData<Any>(0)
    val dateData = MutableLiveData<Any>(0)
    val dayStepData = MutableLiveData<Any>(0)
    /**
     * This is only a signal: queryTagData always posts 1, so the value itself carries nothing.
     */
    val tagsReady = MutableLiveData<Int>(0)
    /**
     * Counts the days among the last seven on which both the bedtime and the wake-up target were
     * met, so it ranges from 0 to 7.
     */
    val targetDays = MutableLiveData<Int>(0)

    /**
     * Filled with the seven weekday labels at the start of queryTagData and read only there;
     * reading it before the first call would throw UninitializedPropertyAccessException.
     */
    private lateinit var weeks: Array<String>

    data class DaySleepLunch(
        val lunchStart: Long = 0,
        val lunchEnd: Long = 0
    )


    /**
     * Posts the lunch-nap window with its segments. Segments whose start equals their end have no
     * duration and are dropped, and a null segment list stays null rather than becoming empty.
     */
    fun showDaySleepLunch(dateUtil: DateUtil) {
        ktxRunOnBgSingle {
            val dayLunch = sleepRepository.querySleepLunch(dateUtil)
            // filterIsInstance drops any entry that is not a LunchSleepBean before the zero-length
            // filter runs.
            val list = dayLunch.list?.filterIsInstance<SleepNewProtoResp.LunchSleepBean>()?.filter {
                it.startTime != it.endTime
            }
            lunchData.postValue(SleepLunchBean(dayLunch.lunchSt, dayLunch.lunchEt,list))
        }
    }

    /**
     * Posts a newly constructed DateUtil to dateData from viewModelScope without touching any
     * repository.
     */
    fun queryLastData() {
        viewModelScope.launch {
            dateData.postValue(DateUtil())
        }
    }

    /**
     * Chooses the data source by the newSleepProtocol user setting. On the new protocol the result
     * is posted as is, and its start and end times are passed to queryOtherSleepData. On the old
     * protocol the view is built from the requested day's detail plus the previous day's, and no
     * health data is loaded.
     */
    fun showDaySleepView(dateUtil: DateUtil) {
        ktxRunOnBgSingle {
            XLog.tag("SleepTTest").d("showDaySleepView date=${dateUtil.y_M_D}, newSleepProtocol=${UserConfig.getInstance().newSleepProtocol}")
            if (UserConfig.getInstance().newSleepProtocol) {
                val data = sleepRepository.querySleepNewProtocol(dateUtil)
                XLog.tag("SleepTTest").d("showDaySleepView newProtocol result date=${dateUtil.y_M_D}, total=${data.totalSleep}, start=${data.startTime}, end=${data.endTime}, dataSize=${data.data.size}")
                // queryOtherSleepData starts its own background block, so dayStepData may arrive
                // after the sleepViewData posted on the next line.
                queryOtherSleepData(data.startTime, data.endTime, dateUtil)
                sleepViewData.postValue(data)

            } else {
                var sleepDetail: SleepDetail? = null
                val dateStr = dateUtil.y_M_D
                sleepDetail = sleepRepository.querySleepDetail(dateStr)
                XLog.e(dateUtil.y_M_D)
                // This is a separate instance built from the same timestamp, so addDay(-1) does
                // not shift the caller's dateUtil.
                val date = DateUtil(dateUtil.unixTimestamp, true)
                date.addDay(-1)
                val dateStrY = date.y_M_D
                var yesterYdayDetail = sleepRepository.querySleepDetail(dateStrY)
                // With no detail for the day, an empty SleepViewBean is posted and buildSleepView
                // is skipped further down.
                if (sleepDetail == null) {
                    sleepViewData.postValue(SleepViewBean())
                }
                // A missing previous-day record is replaced with a default SleepDetail for the
                // current device, carrying 15 * 60 and the current epoch second, so buildSleepView
                // always gets a non-null second argument.
                if (yesterYdayDetail == null) {
                    yesterYdayDetail = SleepDetail(
                        UserConfig.getInstance().deviceAddressNoClear,
                        "",
                        15 * 60,
                        "",
                        "",
                        false,
                        System.currentTimeMillis() / 1000
                    )
                }
                if (sleepDetail != null) {
                    val result = sleepRepository.buildSleepView(sleepDetail, yesterYdayDetail)
                    XLog.tag("SleepTTest").d("showDaySleepView oldProtocol result date=${dateUtil.y_M_D}, total=${result.totalSleep}, start=${result.startTime}, end=${result.endTime}, dataSize=${result.data.size}")
                    sleepViewData.postValue(result)
                }
            }
        }
    }

    /**
     * Gathers heart rate, SpO2, temperature and HRV samples between startTime and endTime (epoch
     * seconds) into a DayStepUI, averages the positive ones, saves the averages with
     * updateSleepTotal and posts the result. When the night crosses midnight, each metric is read
     * in two parts: the start day from the falling-asleep minute onward, then the end day up to
     * the wake-up minute. Otherwise a single day is read between both minutes.
     */
    fun queryOtherSleepData(startTime: Long, endTime: Long, dateStr: DateUtil) {
        ktxRunOnBgSingle {
            val dateStart = dateStr.y_M_D
            // hasSleep is endTime narrowed to Int, so an endTime of 0 gives 0.
            val hasSleep = endTime.toInt()
            val dayStep = DayStepUI(startTime, endTime, dateStart, hasSleep = hasSleep)
            // This is the minute of the day at which the night ends; the SpO2 filters multiply it
            // by 60 to compare in seconds.
            val end = DateUtil(endTime, true).todayMin

            //心率数据
            val heartList = arrayListOf<QHeartSleepDetailLineChartView.HeartDataBean>()
            //血氧数据
            val boList = arrayListOf<QSleepBloodOxygenLineChartHomeView.DataBean>()

            //hrv
            val hrvList = arrayListOf<RingSleepHrvChartHomeView.BpDataBean>()
            //体温数据
            val tempList = arrayListOf<RingSleepTemperatureLineChartView.TemperatureDataBean>()

            // Comparing the y_M_D strings of these two dates decides whether the night crosses
            // midnight.
            val nightFrom = DateUtil(startTime, true)
            val nightEnd = DateUtil(endTime, true)

            // The sum and count include only samples above 0, while every sample, zeros included,
            // still goes into heartList for the chart.
            var hrAll = 0
            var hrCount = 0

            //跨天了先取前一天的数据
            if (nightFrom.y_M_D != nightEnd.y_M_D) {
                HeartRateDetailRepository.getInstance().queryHeartDetail(nightFrom)
                    .filter {
                        it.minute >= nightFrom.todayMin
                    }
                    .forEach { time ->
                        val isEmpty = time.value > 0
                        if (isEmpty) {
                            hrAll += time.value
                            hrCount++
                        }
                        heartList.add(
                            QHeartSleepDetailLineChartView.HeartDataBean(
                                time.minute,
                                time.value,
                                time.isFirstPoint
                            )
                        )
                    }
            }

            //后一天或者只有一天的数据
            HeartRateDetailRepository.getInstance().queryHeartDetail(nightEnd)
                .filter {
                    // For a one-day night, both the start and the end minute bound the samples.
                    // Across midnight the start-day block above already covered the evening, so
                    // only the end minute applies here.
                    if (nightFrom.y_M_D == nightEnd.y_M_D) {
                        it.minute >= nightFrom.todayMin && it.minute <= nightEnd.todayMin
                    } else {
                        it.minute <= nightEnd.todayMin
                    }
                }
                .forEach { time ->
                    val isEmpty = time.value > 0
                    if (isEmpty) {
                        hrAll += time.value
                        hrCount++
                    }
                    heartList.add(
                        QHeartSleepDetailLineChartView.HeartDataBean(
                            time.minute,
                            time.value,
                            time.isFirstPoint
                        )
                    )
                }

            dayStep.startSleep = startTime
            dayStep.endSleep = endTime
            dayStep.sleepHeart = heartList
            if (hrAll > 0) {
                // This is the rounded mean of the positive samples: 60, 0 and 71 give 131 / 2 =
                // 65.5, which rounds to 66. hrAll > 0 implies hrCount > 0, so the division is
                // never by zero.
                dayStep.heart = (hrAll * 1.0f / hrCount).roundToInt()
            }

            // SpO2 samples are located by comparing offset + 1920 against seconds since the day's
            // zeroTime, and the same sum plus zeroTime becomes the absolute time stored in each
            // DataBean.
            var oxAll = 0
            var oxCount = 0

            if (nightFrom.y_M_D != nightEnd.y_M_D) {
                BloodOxygenRepository.getInstance().queryBloodOxygen(
                    UserConfig.getInstance().deviceAddressNoClear,
                    nightFrom
                ).filter {
                    // Keeps start-day samples at or after the falling-asleep second. With
                    // startTime 3600 s past nightFrom.zeroTime, an offset of 1680 passes because
                    // 1680 + 1920 = 3600.
                    it.offset + 1920 >= startTime - nightFrom.zeroTime
                }.forEach {
                    if (it.value > 0) {
                        oxAll += it.value
                        oxCount++
                    }
                    val temp = QSleepBloodOxygenLineChartHomeView.DataBean(
                        it.offset,
                        it.offset + 1920 + nightFrom.zeroTime,
                        it.quality, it.value
                    )
                    boList.add(temp)
                }
            }

            BloodOxygenRepository.getInstance().queryBloodOxygen(
                UserConfig.getInstance().deviceAddressNoClear,
                nightEnd
            )
                .filter {
                    // On a one-day night the window is bounded on both sides; across midnight only
                    // the end-day upper bound end * 60 applies.
                    if (nightFrom.y_M_D == nightEnd.y_M_D) {
                        it.offset + 1920 <= end * 60
                                && it.offset + 1920 >= startTime - nightFrom.zeroTime
                    } else {
                        it.offset + 1920 <= end * 60
                    }
                }.forEach {
                    if (it.value > 0) {
                        oxAll += it.value
                        oxCount++
                    }
                    val temp = QSleepBloodOxygenLineChartHomeView.DataBean(
                        it.offset,
                        it.offset + 1920 + nightEnd.zeroTime,
                        it.quality, it.value
                    )
                    boList.add(temp)
                }

            //体温最小值
            var minTem = 46f
            //体温最大值
            var maxTem = 0f





            // minTem starts at 46 and maxTem at 0, so with no temperature sample the stored
            // tempMin stays 46, above tempMax 0. Unlike the other metrics, zero readings are not
            // skipped and can lower the minimum.
            if (nightFrom.y_M_D != nightEnd.y_M_D) {
                TemperatureRepository.getInstance().getTemperatureChartData(nightFrom)
                    .filter {
                        it.minute >= nightFrom.todayMin
                    }
                    .forEach {
                        val tem = it.value
                        if (tem > maxTem) maxTem = tem
                        if (tem < minTem) minTem = tem
                        val temp = RingSleepTemperatureLineChartView.TemperatureDataBean(it.minute, it.value)
                        tempList.add(temp)
                    }
            }

            // The end-day temperature and HRV reads use the requested date dateStr, whereas heart
            // rate and SpO2 use nightEnd.
            TemperatureRepository.getInstance().getTemperatureChartData(dateStr)
                .filter {
                    if (nightFrom.y_M_D == nightEnd.y_M_D) {
                        it.minute >= nightFrom.todayMin && it.minute <= end
                    } else {
                        it.minute <= end
                    }
                }
                .forEach {
                    val tem = it.value
                    if (tem > maxTem) maxTem = tem
                    if (tem < minTem) minTem = tem
                    val temp = RingSleepTemperatureLineChartView.TemperatureDataBean(it.minute, it.value)
                    tempList.add(temp)
                }

                // Temperature results are stored even when empty, unlike SpO2 and HRV, whose lists
                // are set only when a positive sample was found.
                dayStep.tempMin = minTem
                dayStep.tempMax = maxTem
                dayStep.tempList = tempList
            if (oxAll > 0) {
                dayStep.spo2 = (oxAll * 1.0f / oxCount).roundToInt()
                dayStep.boList = boList
            }

            // Reloads the new-protocol sleep for the date. The first data entry must be a
            // QSleepBarChart.SleepDataBean, or the cast throws. Its span in seconds becomes whole
            // minutes modulo 20: 1500 s gives 25 minutes, stored as 5.
            val todaySleepBean = SleepDetailRepository.getInstance.querySleepNewProtocol(dateStr)
            if (todaySleepBean.data.isNotEmpty()) {
                val sleepTime = todaySleepBean.data[0] as QSleepBarChart.SleepDataBean
                dayStep.bedTime = ((sleepTime.endTime - sleepTime.startTime).toInt() / 60) % 20
            }

            var hrvAll = 0
            var hrvCount = 0

            //跨天处理
            if (nightFrom.y_M_D != nightEnd.y_M_D) {
                HRVRepository.getInstance().queryHrvPoints(nightFrom)
                    .filter {
                        it.minute >= nightFrom.todayMin

                    }
                    .forEach { time ->
                        val isEmpty = time.value > 0
                        if (isEmpty) {
                            hrvAll += time.value
                            hrvCount++
                        }
                        hrvList.add(RingSleepHrvChartHomeView.BpDataBean(time.minute, time.value))
                    }
            }

            HRVRepository.getInstance().queryHrvPoints(dateStr)
                .filter {
                    if (nightFrom.y_M_D == nightEnd.y_M_D) {
                        it.minute >= nightFrom.todayMin && it.minute <= end
                    } else {
                        it.minute <= end
                    }
                }
                .forEach { time ->
                    val isEmpty = time.value > 0
                    if (isEmpty) {
                        hrvAll += time.value
                        hrvCount++
                    }
                    hrvList.add(RingSleepHrvChartHomeView.BpDataBean(time.minute, time.value))
                }

            if (hrvAll > 0) {
                dayStep.hrvList = hrvList
                dayStep.hrv = (hrvAll * 1.0f / hrvCount).roundToInt()
            }

            // Saves the derived values for the date; any metric without a positive sample is saved
            // as 0.
            SleepDetailRepository.getInstance.updateSleepTotal(
                dateStr.y_M_D, dayStep.bedTime, dayStep.heart, dayStep.spo2, dayStep.hrv
            )

            dayStepData.postValue(dayStep)
        }
    }

    /**
     * Checks each of the seven days ending at date, oldest first, against the user's bedtime and
     * wake-up targets, falling back to TargetEntity.deFault when none is stored. Days without a
     * sleep total still get an entry with both flags false.
     */
    fun sleepTarget(date: DateUtil) {
        ktxRunOnBgSingleAnother {
            sleepTargets.clear()
            val target: TargetEntity = UserProfileRepository.getInstance.queryTarget() ?: TargetEntity.deFault
            var daySuc = 0
            for (i in 6 downTo 0) {
                val dateTemp = DateUtil(date.unixTimestamp, true)
                dateTemp.addDay(-i)
                val weekDay = DateUtil().fetchToDay(dateTemp.day)
                val sleepTarget = SleepTargetBean(false, false, "")
                sleepTarget.startFinish = false
                sleepTarget.endFinish = false
                sleepTarget.dateStr = weekDay
                val dateStr = dateTemp.y_M_D
                val totalHistory = sleepRepository.querySleepTotal(dateStr)
                if (totalHistory != null) {
                    // Times are minutes of the day, and 18 * 60 = 1080 splits evening from
                    // morning. For a target before 18:00, such as 30, a start of 1430 counts as
                    // evening and passes, 10 passes as earlier than 30, and 60 fails. For a target
                    // of 18:00 or later, such as 1380, only a start from 1080 up to 1379 passes.
                    if (target.sleepStart < 18 * 60) {
                        if (DateUtil(totalHistory.st.toLong(), true).todayMin >= 18 * 60) {
                            sleepTarget.startFinish = true
                        } else if (DateUtil(totalHistory.st.toLong(), true).todayMin < target.sleepStart) {
                            sleepTarget.startFinish = true
                        }
                    } else {
                        if (DateUtil(totalHistory.st.toLong(), true).todayMin >= 18 * 60 && DateUtil(totalHistory.st.toLong(), true).todayMin < target.sleepStart) {
                            sleepTarget.startFinish = true
                        }
                    }
                    // Wake-up passes when the end minute is at or past sleepEnd, and a day counts
                    // toward targetDays only if both flags hold.
                    if (DateUtil(totalHistory.et.toLong(), true).todayMin >= target.sleepEnd) {
                        sleepTarget.endFinish = true
                    }
                    val weekDay = DateUtil().fetchToDay(dateTemp.day)
                    sleepTarget.dateStr = weekDay
                    if (sleepTarget.startFinish && sleepTarget.endFinish) {
                        daySuc++
                    }
                }
                sleepTargets.add(sleepTarget)
            }
            targetDays.postValue(daySuc)

        }
    }


    /**
     * Builds the seven day tags for the week that firstDayOfWeekRing gives for date and checks the
     * tag at index click; a click outside 0 to 6 leaves no tag checked. Each tag's minutes come
     * from the stored sleep total, or from the new-protocol query when no total exists.
     */
    fun queryTagData(date: DateUtil, click: Int) {
        ktxRunOnBgSingleAnother {
            weeks = arrayOf(
                getStringById(R.string.qc_text_6202),
                getStringById(R.string.qc_text_6203),
                getStringById(R.string.qc_text_6204),
                getStringById(R.string.qc_text_6205),
                getStringById(R.string.qc_text_6206),
                getStringById(R.string.qc_text_6207),
                getStringById(R.string.qc_text_6208)
            )
            val target: TargetEntity = UserProfileRepository.getInstance.queryTarget() ?: TargetEntity.deFault

            tags.clear()
            for (i in 0..6) {
                // The week start is recomputed each pass and shifted by i, so index 0 is the
                // week's first day and index 6 its last.
                val dateTemp = DateUtil.firstDayOfWeekRing(date)
                dateTemp.addDay(i)

                val dayTag = WeekDayTag()
                dayTag.date = DateUtil().fetchToDay(dateTemp.day)
                dayTag.label = weeks[i]
                dayTag.isChecked = i == click
                val dateStr = dateTemp.y_M_D
                val totalSleep = sleepRepository.querySleepTotal(dateStr)
                val sleepDate = DateUtil(dateTemp.zeroTime, true)
                dayTag.dateUtil = sleepDate
                dayTag.targetMinute = target.sleepDuration
                var fallbackTotalMinute = 0
                if (totalSleep != null) {

                    // Integer division drops partial minutes, so 3599 gives 59.
                    dayTag.totalMinute = totalSleep.totalSleep / 60
                } else {
                    fallbackTotalMinute = sleepRepository.querySleepNewProtocol(dateTemp).totalSleep / 60

                    dayTag.totalMinute = fallbackTotalMinute
                }
                XLog.tag("SleepTTest").d("queryTagData item date=${dateTemp.y_M_D}, index=$i, isCheck=${dayTag.isChecked}, " +
                    "targetMinute=${target.sleepDuration}, sleepTotal=$totalSleep, fallbackTotalMinute=$fallbackTotalMinute, " +
                    "finalStep=${dayTag.totalMinute}, finalTarget=${dayTag.targetMinute}")
                tags.add(dayTag)
            }
            XLog.tag("SleepTTest").d("queryTagData complete startDate=${date.y_M_D}, click=$click, size=${tags.size}")
            // This is posted only after all seven tags are in the list.
            tagsReady.postValue(1)
        }
    }


    /**
     * Result bundle for dayStepData. heart, spo2, hrv and bedTime stay 0 when queryOtherSleepData
     * finds no usable samples, and hasSleep holds endTime narrowed to Int.
     */
    data class DayStepUI(
        var startSleep: Long, var endSleep: Long, val dateStr: String,
        var heart: Int = 0,
        var spo2: Int = 0,
        var hrv: Int = 0,
        var bedTime: Int = 0,
        val hasSleep: Int,
        var sleepHeart: ArrayList<QHeartSleepDetailLineChartView.HeartDataBean> = arrayListOf(),  var boList: ArrayList<QSleepBloodOxygenLineChartHomeView.DataBean> = arrayListOf(),
        var hrvList: ArrayList<RingSleepHrvChartHomeView.BpDataBean> = arrayListOf(), var tempList: ArrayList<RingSleepTemperatureLineChartView.TemperatureDataBean> = arrayListOf(),
        var tempMin: Float = 0f,
        var tempMax: Float = 0f
    )


}
