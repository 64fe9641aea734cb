package com.branorel.smart.ui.home.menstruation.bean

import com.lanriren.qc_utils.date.DateUtil

/**
 * The period-tracker setting of one ring: period length and cycle length in days, the first day
 * of the last period (unix seconds) and the reminder (days before the period, days before the
 * fertile days, time of day in minutes).
 */
data class MenstruationBean(
    var mac: String = "",
    var enabled: Boolean = true,
    var duration: Int = 5,
    var cycle: Int = 28,
    var lastStartTime: Long = DateUtil().zeroTime,
    var alarmEnabled: Boolean = false,
    var alarmDays1: Int = 1,
    var alarmDays2: Int = 1,
    var alarmTime: Int = 8 * 60,
)
