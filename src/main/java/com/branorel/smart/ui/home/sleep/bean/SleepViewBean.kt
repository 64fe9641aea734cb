/*
 * Holds one night's sleep view: chart entries, per-stage and total minutes, start and end
 * timestamps, and lunchSt and lunchEt. Every field defaults to zero or an empty list.
 */
package com.branorel.smart.ui.home.sleep.bean

data class SleepViewBean(
    var data: MutableList<Any?> = ArrayList(),
    var deepSleep: Int = 0,//分钟数
    var rapidSleep: Int = 0,//分钟数
    var lightSleep: Int = 0,//分钟数
    var awakeSleep: Int = 0,//分钟数
    var totalSleep: Int = 0,//分钟数
    var startTime:Long=0,//开始时间戳
    var endTime:Long=0,//结束时间戳
    var lunchSt: Int = 0,
    var lunchEt: Int = 0,
    ){
}
