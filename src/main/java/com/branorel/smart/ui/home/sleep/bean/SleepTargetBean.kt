/*
 * Pairs two completion flags, startFinish and endFinish, with a date string.
 */
package com.branorel.smart.ui.home.sleep.bean

data class SleepTargetBean(var startFinish:Boolean,var endFinish:Boolean, var dateStr:String)
