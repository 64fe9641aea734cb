/*
 * Declares a selector class with no members or behavior of its own.
 */
package com.branorel.smart.ui.home.bodybattery

class BodyBatteryLatestDaySelector
