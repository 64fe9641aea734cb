/*
 * Grades how reliable a day's battery value is; isUsable rejects LOW and UNAVAILABLE.
 */
package com.branorel.smart.ui.home.bodybattery

enum class BodyBatteryConfidence { HIGH, MEDIUM, LOW, UNAVAILABLE }
