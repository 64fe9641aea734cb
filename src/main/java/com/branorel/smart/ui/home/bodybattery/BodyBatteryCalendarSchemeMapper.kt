/*
 * Declares an internal class with no members or behaviour.
 */
package com.branorel.smart.ui.home.bodybattery

internal class BodyBatteryCalendarSchemeMapper
