/*
 * Declares a singleton object that holds no members or state.
 */
package com.branorel.smart.ui.home.bodybattery

object BodyBatteryMoreItemMapper
