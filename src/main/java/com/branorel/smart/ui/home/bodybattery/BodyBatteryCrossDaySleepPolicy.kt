/*
 * Two regexes find crossDaySleepStartTime and crossDaySleepEndTime in JSON text and capture the
 * signed integer in group 1.
 */
package com.branorel.smart.ui.home.bodybattery

internal object BodyBatteryCrossDaySleepPolicy {

    val crossDaySleepStartRegex = """"crossDaySleepStartTime"\s*:\s*(-?\d+)""".toRegex()

    val crossDaySleepEndRegex = """"crossDaySleepEndTime"\s*:\s*(-?\d+)""".toRegex()
}
