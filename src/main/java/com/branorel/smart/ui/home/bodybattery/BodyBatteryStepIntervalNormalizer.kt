/*
 * Declares BodyBatteryStepIntervalNormalizer as an internal class with no state or methods.
 */
package com.branorel.smart.ui.home.bodybattery

internal class BodyBatteryStepIntervalNormalizer
