/*
 * Rebuilds a date's sleep view from its stored detail together with the previous day's detail, on
 * a background runner. When the date has no detail, nothing is built.
 */
package com.branorel.smart.ui.home.sleep.month

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepDetail

fun MonthSleepFragmentViewModel.showDaySleepView(dateUtil: DateUtil) {
    ktxRunOnBgSingle(ShowDaySleepViewAction( dateUtil))
}

class ShowDaySleepViewAction(private val dateUtil: DateUtil) :
    (MonthSleepFragmentViewModel) -> Unit {
    override fun invoke(vm: MonthSleepFragmentViewModel) {
        val todayDetail: SleepDetail?
        var yesterdayDetail: SleepDetail?
        todayDetail =vm.sleepDetailRepository.querySleepDetail(dateUtil.y_M_D)
        // The date is copied so that addDay(-1) leaves dateUtil, which is used for today's lookup,
        // unchanged.
        val yesterDay=DateUtil(dateUtil.unixTimestamp,true)
        yesterDay.addDay(-1)
        yesterdayDetail = vm.sleepDetailRepository.querySleepDetail(yesterDay.y_M_D)
        if (yesterdayDetail == null) {
            // buildSleepView always receives a non-null previous day. When none is stored, it gets
            // a new SleepDetail made from the device address, empty strings and the current time
            // in seconds.
            yesterdayDetail =SleepDetail(   UserConfig.instance!!.deviceAddressNoClear, "",900, "", "",false, System.currentTimeMillis() / 1000)
        }
        //原始数据
        if (todayDetail != null) {
            vm.sleepDetailRepository.buildSleepView(todayDetail, yesterdayDetail)
        }
    }

}
