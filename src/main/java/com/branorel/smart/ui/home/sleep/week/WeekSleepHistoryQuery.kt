/*
 * Builds the seven daily sleep bars of a week, starting at the given day, and posts them to the
 * view model's weekSleepData. On the old protocol it first queues ShowDaySleepViewAction for each
 * day that has a detail but no stored total. It then seeds one empty bean per day and reads the
 * stored totals for the range. For each total it averages the heart rate, SpO2 and HRV samples up
 * to the end of sleep. It writes these averages back with the bed time, then replaces that day's
 * bean with values and ratios.
 */
package com.branorel.smart.ui.home.sleep.week

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepWeekBarView
import com.branorel.smart.ui.home.sleep.day.DaySleepFragmentViewModel
import kotlin.math.roundToInt

/**
 * Queued on the single background runner, so the week queries run one at a time.
 */
fun WeekSleepFragmentViewModel.queryWeekSleepHistory(start: DateUtil) {
    ktxRunOnBgSingle(WeekSleepHistoryQuery(start))
}

internal class WeekSleepHistoryQuery(private val start: DateUtil) : (WeekSleepFragmentViewModel) -> Unit {

    override fun invoke(viewModel: WeekSleepFragmentViewModel) {
        val repository = viewModel.sleepDetailRepository

        // Old protocol: build the missing daily totals from the stored sleep details
        if (! UserConfig.getInstance().newSleepProtocol){
            // This is a copy, because addDay moves the date in place and start must stay on the
            // first day.
            val day = DateUtil(start.unixTimestamp, true)
            repeat(7) {
                val thisDay = day.y_M_D
                val detail = repository.querySleepDetail(thisDay)
                val history = repository.querySleepTotal(thisDay)
                // Only days with a detail but no total are queued; days with both, or with
                // neither, are skipped.
                if (detail != null && history == null) {
                    viewModel.ktxRunOnBgSingle(ShowDaySleepViewAction(day))
                }
                day.addDay(1)
            }
        }
        
        val today = start
        // mutableMapOf keeps insertion order. The posted list therefore follows the seven seeded
        // days, and later replacements keep their place.
        val week = mutableMapOf<String, QSleepWeekBarView.SleepDataBean>()
        val thisDay = DateUtil(today.unixTimestamp, true)
        // zeroTime + 86399 is the last second of the start day. Moving it six days on makes the
        // range cover seven whole days.
        val endDay = DateUtil(today.zeroTime + 86399, true).apply { addDay(6) }

        val array = repository.querySleepTotalRange(today, endDay)

        // One empty entry per day of the week, replaced below by the stored totals
        repeat(7) {
            val hashDate = thisDay.y_M_D
            val timeZone = thisDay.unixTimestamp
            week[hashDate] = QSleepWeekBarView.SleepDataBean().apply {
                unixTime = timeZone
                totalSleep = 0
                deepSleep = 0
                awake = 0
                deepRatio = 0F
                lightRatio = 0F
                awakeRatio = 0F
            }
            thisDay.addDay(1)
        }

        for (day in array) {
            val dd = DateUtil(day.unixTime.toLong(), true)
            val view = DaySleepFragmentViewModel.DayStepUI(
                0L,
                0L,
                dd.y_M_D,
                hasSleep = day.et,
                sleepHeart = ArrayList(),
                boList = ArrayList(),
                hrvList = ArrayList(),
                tempList = ArrayList(),
            )

            val min = DateUtil(day.et.toLong(), true).todayMin
            val heartRepo = HeartRateDetailRepository.getInstance()
            val heartArray = heartRepo.queryHeartDataBeans(dd.y_M_D!!)
            var heart = 0F
            var count = 0
            for (data in heartArray) {
                if (data.minute <= min) {
                    heart += data.value
                    count++
                }
            }
            // The average is taken only when some value was summed. For example, samples of 60, 70
            // and 80 give 210 / 3 = 70. With no samples, view.heart keeps its initial value.
            if (heart > 0) {
                heart /= count
                view.heart = heart.roundToInt()
            }

            var spo2 = 0F
            count = 0
            val spo2Repo = BloodOxygenRepository.getInstance()
            val addr = UserConfig.getInstance().deviceAddressNoClear
            val spo2Array = spo2Repo.queryBloodOxyDetail(addr, dd)
            for (data in spo2Array) {
                if (data.secondOfDay <= min * 60) {
                    spo2 += data.value
                    count++
                }
            }
            if (spo2 > 0) {
                spo2 /= count
                view.spo2 = spo2.roundToInt()
            }

            val dayLog = SleepDetailRepository.getInstance.querySleepNewProtocol(dd)
            if (dayLog.data.isNotEmpty()) {
                val data = dayLog.data[0] as com.branorel.smart.ui.base.view.QSleepBarChart.SleepDataBean
                // The first bean's span in seconds is turned into minutes and then taken modulo
                // 20. For example, 28800 s gives 480 min, and 480 % 20 = 0.
                view.bedTime = (data.endTime - data.startTime).toInt() / 60 % 20
            }

            // hrv
            val hrvRepo = HRVRepository.getInstance()
            val hrvArray = hrvRepo.queryHrvPoints(dd)
            var hrv = 0F
            count = 0
            for (data in hrvArray) {
                if (data.minute <= min) {
                    hrv += data.value
                    count++
                }
            }
            if (hrv > 0) {
                hrv /= count
                view.hrv = hrv.roundToInt()
            }

            // The derived bed time and averages are stored with the day's total before the bar
            // bean is built.
            SleepDetailRepository.getInstance.updateSleepTotal(dd.y_M_D!!, view.bedTime, view.heart, view.spo2, view.hrv)
            
            // Integer division by 60 drops the remainder, so 25230 becomes 420.
            val totalSleep = day.totalSleep / 60
            val deepSleep = day.deepSleep / 60
            val lightSleep = day.lightSleep / 60
            val rapidSleep = day.remSleep / 60
            val awake = day.awakeSleep / 60
            
            // Any day with REM time sets supportRem and saves the config. Nothing here ever clears
            // it.
            if (day.remSleep > 0){
                UserConfig.getInstance().supportRem = true
                UserConfig.getInstance().save()
            }

            val hashDate = day.unixTime.toLong()
            // The ratios use the divided values, so deep 120 of a total of 420 gives about 0.2857.
            val deepRatio: Float = deepSleep * 1.0f / totalSleep
            val lightRatio: Float = lightSleep * 1.0f / totalSleep
            val awakeRatio: Float = awake * 1.0f / totalSleep
            val rapidRatio: Float = rapidSleep * 1.0f / totalSleep
            val bedTime: Int = view.bedTime
            val heartValue: Int = view.heart
            val spo2Value: Int = view.spo2
            val hrvValue: Int = view.hrv
            // The key is rebuilt from the total's own timestamp. This lets it overwrite the empty
            // bean seeded for the same date string.
            week[DateUtil(day.unixTime.toLong(), true).y_M_D] = QSleepWeekBarView.SleepDataBean().apply {
                unixTime = hashDate
                this.totalSleep = totalSleep
                value = totalSleep
                duration = totalSleep
                this.deepSleep = deepSleep
                this.lightSleep = lightSleep
                this.awake = awake
                this.rapidSleep = rapidSleep
                this.deepRatio = deepRatio
                this.lightRatio = lightRatio
                this.awakeRatio = awakeRatio
                this.rapidRatio = rapidRatio
                this.bedTime = bedTime
                this.heart = heartValue
                this.spo2 = spo2Value
                this.hrv = hrvValue
            }
        }
        // postValue is used because this runs from ktxRunOnBgSingle rather than on the main
        // thread.
        viewModel.weekSleepData.postValue(week.values.toList())
    }

}
