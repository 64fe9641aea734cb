/*
 * Carries startFinish and endFinish with a minute value each, a date string, and min and max
 * bounds.
 */
package com.branorel.smart.ui.home.sleep.bean

data class SleepTargetWithTimeBean(var startFinish:Boolean,var startMin:Int,var endFinish:Boolean,var endMin:Int, var dateStr:String,var min:Int,var max:Int)
