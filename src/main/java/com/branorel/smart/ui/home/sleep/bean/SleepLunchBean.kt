/*
 * Groups lunchSt, lunchEt and a nullable list of untyped entries into one value.
 */
package com.branorel.smart.ui.home.sleep.bean

data class SleepLunchBean(var lunchSt:Int,
                          var lunchEt:Int,
                          var list:List<Any?>?){
}
