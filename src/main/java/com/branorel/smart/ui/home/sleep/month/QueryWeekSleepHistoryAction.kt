/*
 * Builds one SleepDataBean for each of totalDays days from start, where totalDays is the length of
 * start's month, and posts the list to selectedIndex. The extension only queues the action with
 * ktxRunOnBgSingle. On the old sleep protocol, invoke first queues a ShowDaySleepViewAction for
 * each day that has a detail but no total. Next it seeds a zero bean for every day and reads the
 * stored totals in range. For each total it averages that day's heart-rate, SpO2 and HRV readings
 * up to the wake-up time and writes them back with updateSleepTotal. The filled bean then replaces
 * the day's zero bean.
 */
package com.branorel.smart.ui.home.sleep.month

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.base.view.QSleepMonthBarView
import com.branorel.smart.ui.home.sleep.day.DaySleepFragmentViewModel
import kotlin.math.roundToInt

fun MonthSleepFragmentViewModel.queryWeekSleepHistory(start: DateUtil) {
    ktxRunOnBgSingle(QueryWeekSleepHistoryAction(start))
}
class QueryWeekSleepHistoryAction(val start: DateUtil) : (MonthSleepFragmentViewModel) -> Unit {
    override fun invoke(vm: MonthSleepFragmentViewModel) {
        val sleepDetailRepository=vm.sleepDetailRepository
        //有明细但没有汇总的日期，重新生成汇总
        if(!UserConfig.instance!!.newSleepProtocol){
            // A separate copy is made so that addDay advances only tempStart. The start date is
            // still needed unchanged for the range and seeding below.
            val tempStart= DateUtil(start.unixTimestamp,true)
            for(i in 0 until DateUtil.getDaysOfMonth(tempStart.toDate())){
                val detail=sleepDetailRepository.querySleepDetail(tempStart.y_M_D)
                val history=sleepDetailRepository.querySleepTotal(tempStart.y_M_D)
                if(detail!=null&&history==null){
                    vm.ktxRunOnBgSingle(ShowDaySleepViewAction(tempStart))
                }
                tempStart.addDay(1)
            }
        }
        val values= mutableMapOf<String, QSleepMonthBarView.SleepDataBean>()
        val totalDays= DateUtil.getDaysOfMonth(start.toDate())
        val startDate= DateUtil(start.unixTimestamp,true)
        // zeroTime + 86,399 is one second short of a full day. After adding totalDays-1 days, a
        // 30-day month starting on the 1st therefore ends at the last second of the 30th.
        val endDate= DateUtil(start.zeroTime+ 24*60*60-1,true)
        endDate.addDay(totalDays-1)
        val sourceList=sleepDetailRepository.querySleepTotalRange(start,endDate)
        //整月每天先用 0 填充
        for(i in 0 until totalDays){
            val key=startDate.y_M_D
            val value:QSleepMonthBarView.SleepDataBean=QSleepMonthBarView.SleepDataBean().apply {
                timeMillis=startDate.unixTimestamp
                totalMinutes =0
                awakeMinutes =0
                lightMinutes =0
                deepMinutes =0
                awakeRatio = 0f
                lightRatio =0f
                deepRatio = 0f
                remRatio = 0f
            }
            values.put(key,value)
            startDate.addDay(1)
        }
        for (f in sourceList) {
            val dateUtil= DateUtil(f.unixTime.toLong(),true)
            val key=dateUtil.y_M_D
            val value:QSleepMonthBarView.SleepDataBean
            // ui is a scratch object that only collects the averages passed to updateSleepTotal
            // and to the bean below.
            val ui=DaySleepFragmentViewModel.DayStepUI(0L,0L,key,hasSleep = f.et,sleepHeart = ArrayList(),boList = ArrayList(),hrvList = ArrayList(),tempList = ArrayList())
            //心率 血氧
            val todayMin= DateUtil(f.et.toLong(),true).todayMin
            var total=0
            var len=0
            val hearts= HeartRateDetailRepository.getInstance().queryHeartDataBeans(dateUtil.y_M_D)
            for (bean in hearts) {
                if(bean.minute<=todayMin){
                    total+=bean.value
                    len++
                }
            }
            // The average is taken only when the sum is positive; with no readings len is 0, so
            // this also avoids dividing by it. Readings 60, 62 and 65 give 187/3 = 62.33, which
            // rounds to 62.
            if(total>0){
                ui.heart=(total*1.0f/len).roundToInt()
            }

            val dataList= BloodOxygenRepository.getInstance().queryBloodOxyDetails(UserConfig.instance!!.deviceAddressNoClear, dateUtil)
            total=0
            len=0
            for (bean in dataList) {
                if(bean.second <=todayMin*60){
                    total+=bean.value
                    len++
                }
            }
            if(total>0){
                ui.spo2=(total*1.0f/len).roundToInt()
            }
            val timeMin= SleepDetailRepository.getInstance.querySleepNewProtocol(dateUtil)
            val dataList2 = timeMin.data
            if (dataList2.isNotEmpty()) {
                val sleepMInBean1: QSleepBarChart.SleepDataBean = dataList2[0] as QSleepBarChart.SleepDataBean
                ui.bedTime=(sleepMInBean1.endTime-sleepMInBean1.startTime).toInt()/60%20
            }
            //hrv
            total=0
            len=0
            val hrvList2=HRVRepository.getInstance().queryHrvPoints(dateUtil)
            for (bean in hrvList2) {
                if (bean.minute<=todayMin) {
                    total += bean.value
                    len++
                }
            }
            if (total>0) {
                ui.hrv=(total*1.0f/len).roundToInt()
            }
            // The stored total for this date is overwritten with fresh averages on every query.
            SleepDetailRepository.getInstance.updateSleepTotal(dateUtil.y_M_D,ui.bedTime,ui.heart,ui.spo2,ui.hrv)
            // Integer division by 60 truncates, so 25,230 becomes 420.
            val totalMinutes = f.totalSleep / 60
            val deepMinutes = f.deepSleep / 60
            val lightMinutes = f.lightSleep / 60
            val awakeMinutes = f.awakeSleep / 60
            val remMIn=f.remSleep / 60
            // Any total with a REM value turns supportRem on and saves it; nothing here turns it
            // off.
            if(f.remSleep>0){
                //显示快速睡眠
                UserConfig.instance!!.supportRem=true
                UserConfig.instance!!.save()
            }
            value=QSleepMonthBarView.SleepDataBean().apply {
                timeMillis=f.unixTime.toLong()
                this.totalMinutes =totalMinutes
                this.awakeMinutes =deepMinutes
                this.lightMinutes =awakeMinutes
                this.deepMinutes =remMIn
                // If totalMinutes is 0, these float divisions yield NaN or Infinity rather than
                // throwing.
                awakeRatio = deepMinutes*1f/totalMinutes
                lightRatio =lightMinutes*1f/totalMinutes
                deepRatio = awakeMinutes*1f/totalMinutes
                remRatio = remMIn*1f/totalMinutes
                remMinutes= ui.bedTime
                sleepMinutes= ui.heart
                startMinute= ui.spo2
                endMinute= ui.hrv
            }
            val dateUtil2= DateUtil(f.unixTime.toLong(),true)
            val key2=dateUtil2.y_M_D
            // This replaces the zero placeholder for that day. mutableMapOf keeps insertion order,
            // so the day keeps its seeded position, while keys outside the seeded range go to the
            // end.
            values.put(key2,value)
        }
        val list: MutableList<QSleepMonthBarView.SleepDataBean> = ArrayList<QSleepMonthBarView.SleepDataBean>(values.values)
        // postValue is used because this runs off the main thread.
        vm.selectedIndex.postValue(list)
    }
}
