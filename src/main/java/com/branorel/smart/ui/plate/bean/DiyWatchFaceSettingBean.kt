/*
 * Carries the settings of a customizable watch face: screen size and type, brightness, text
 * colour, and a background. It also holds battery, hour and data elements, each with a position,
 * size and a remote and a local image path, plus the colour-picker position, four icon URLs and
 * needle and radius values. Moshi generates its JSON adapter. Because this is a plain class rather
 * than a data class, equals, hashCode and toString are spelled out below over the 40 constructor
 * properties in declaration order, and all three leave out supportPicNum. When a constructor
 * property is added or removed, equals and hashCode must change together so that equal beans keep
 * producing equal hashes.
 */
package com.branorel.smart.ui.plate.bean

import com.squareup.moshi.JsonClass

/**
 * 设置界面数据类
 */
@JsonClass(generateAdapter = true)
class DiyWatchFaceSettingBean(
    var watchWidth: Int = 0,
    var watchHeight: Int = 0,
    var watchScreenType: Int = 0,
    var picLight: Int = 100,
    var dataType: Int = 0,
    var textColor: Int = 0,
    var imageUrl: String = "",
    var localImageUrl: String = "",
    var localDefaultImageUrl: String = "",
    var batteryLeft: Int = 0,
    var batteryTop: Int = 0,
    var batteryImageUrl: String = "",
    var localBatteryImageUrl: String = "",
    var batteryWidth: Int = 0,
    var batteryHeight: Int = 0,
    var hourLeft: Int = 0,
    var hourTop: Int = 0,
    var hourImageUrl: String = "",
    var localHourImageUrl: String = "",
    var hourWidth: Int = 0,
    var hourHeight: Int = 0,
    var dataLeft: Int = 0,
    var dataTop: Int = 0,
    var dataImageUrl: String = "",
    var localDataImageUrl: String = "",
    var dataWidth: Int = 0,
    var dataHeight: Int = 0,
    var colorPickerX: Int = 0,
    var colorPickerY: Int = 0,
    var stepIconUrl: String = "",
    var calorieIconUrl: String = "",
    var weatherIconUrl: String = "",
    var heartIconUrl: String = "",
    var room: Int = 2,
    var toDevicePx: Int = 8,
    val totalNeedle: Int = 1,
    var currNeed: Int = 0,
    var needleBg: String = "",
    var needleBgLocal: String = "",
    var radius: Int = -1
) {
    /** How many needle pictures the ring takes (the needle layout lists one tag each). */
    var supportPicNum: Int = 0

    /**
     * Two beans are equal when all 40 constructor values match. supportPicNum is not compared, so
     * beans that differ only in it count as equal, for example in list diffing or in a set.
     */
    override fun equals(other: Any?): Boolean {
        // Same reference is equal at once, which skips the 40 comparisons.
        if (this === other) return true
        // A null argument also fails this check and gives false. The class is final, so only
        // another DiyWatchFaceSettingBean gets past it.
        if (other !is DiyWatchFaceSettingBean) return false
        // The && chain stops at the first mismatch. String properties compare by content, so two
        // beans built separately with the same paths are equal.
        return watchWidth == other.watchWidth &&
                watchHeight == other.watchHeight &&
                watchScreenType == other.watchScreenType &&
                picLight == other.picLight &&
                dataType == other.dataType &&
                textColor == other.textColor &&
                imageUrl == other.imageUrl &&
                localImageUrl == other.localImageUrl &&
                localDefaultImageUrl == other.localDefaultImageUrl &&
                batteryLeft == other.batteryLeft &&
                batteryTop == other.batteryTop &&
                batteryImageUrl == other.batteryImageUrl &&
                localBatteryImageUrl == other.localBatteryImageUrl &&
                batteryWidth == other.batteryWidth &&
                batteryHeight == other.batteryHeight &&
                hourLeft == other.hourLeft &&
                hourTop == other.hourTop &&
                hourImageUrl == other.hourImageUrl &&
                localHourImageUrl == other.localHourImageUrl &&
                hourWidth == other.hourWidth &&
                hourHeight == other.hourHeight &&
                dataLeft == other.dataLeft &&
                dataTop == other.dataTop &&
                dataImageUrl == other.dataImageUrl &&
                localDataImageUrl == other.localDataImageUrl &&
                dataWidth == other.dataWidth &&
                dataHeight == other.dataHeight &&
                colorPickerX == other.colorPickerX &&
                colorPickerY == other.colorPickerY &&
                stepIconUrl == other.stepIconUrl &&
                calorieIconUrl == other.calorieIconUrl &&
                weatherIconUrl == other.weatherIconUrl &&
                heartIconUrl == other.heartIconUrl &&
                room == other.room &&
                toDevicePx == other.toDevicePx &&
                totalNeedle == other.totalNeedle &&
                currNeed == other.currNeed &&
                needleBg == other.needleBg &&
                needleBgLocal == other.needleBgLocal &&
                radius == other.radius
    }

    /**
     * Folds the same 40 properties that equals compares, in the same order, into one Int, so equal
     * beans always hash alike. Nearly every property is var, so the hash changes whenever a field
     * is set. A bean must not be changed while it serves as a HashMap key or a HashSet element.
     */
    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so a bean with watchWidth 454 starts at 454.
        var __result = watchWidth.hashCode()
        // Each step multiplies the running total by 31 and adds the next hash: with watchWidth 1
        // and watchHeight 2 this gives 31 * 1 + 2 = 33. Int overflow wraps silently, which is
        // harmless here.
        __result = 31 * __result + watchHeight.hashCode()
        __result = 31 * __result + watchScreenType.hashCode()
        __result = 31 * __result + picLight.hashCode()
        __result = 31 * __result + dataType.hashCode()
        __result = 31 * __result + textColor.hashCode()
        __result = 31 * __result + imageUrl.hashCode()
        __result = 31 * __result + localImageUrl.hashCode()
        __result = 31 * __result + localDefaultImageUrl.hashCode()
        __result = 31 * __result + batteryLeft.hashCode()
        __result = 31 * __result + batteryTop.hashCode()
        __result = 31 * __result + batteryImageUrl.hashCode()
        __result = 31 * __result + localBatteryImageUrl.hashCode()
        __result = 31 * __result + batteryWidth.hashCode()
        __result = 31 * __result + batteryHeight.hashCode()
        __result = 31 * __result + hourLeft.hashCode()
        __result = 31 * __result + hourTop.hashCode()
        __result = 31 * __result + hourImageUrl.hashCode()
        __result = 31 * __result + localHourImageUrl.hashCode()
        __result = 31 * __result + hourWidth.hashCode()
        __result = 31 * __result + hourHeight.hashCode()
        __result = 31 * __result + dataLeft.hashCode()
        __result = 31 * __result + dataTop.hashCode()
        __result = 31 * __result + dataImageUrl.hashCode()
        __result = 31 * __result + localDataImageUrl.hashCode()
        __result = 31 * __result + dataWidth.hashCode()
        __result = 31 * __result + dataHeight.hashCode()
        __result = 31 * __result + colorPickerX.hashCode()
        __result = 31 * __result + colorPickerY.hashCode()
        __result = 31 * __result + stepIconUrl.hashCode()
        __result = 31 * __result + calorieIconUrl.hashCode()
        __result = 31 * __result + weatherIconUrl.hashCode()
        __result = 31 * __result + heartIconUrl.hashCode()
        __result = 31 * __result + room.hashCode()
        __result = 31 * __result + toDevicePx.hashCode()
        __result = 31 * __result + totalNeedle.hashCode()
        __result = 31 * __result + currNeed.hashCode()
        __result = 31 * __result + needleBg.hashCode()
        __result = 31 * __result + needleBgLocal.hashCode()
        // radius is folded in last, matching its last place in equals; supportPicNum is never
        // folded in.
        __result = 31 * __result + radius.hashCode()
        return __result
    }

    /**
     * Prints the 40 constructor values in declaration order, so a log line can be read against
     * equals. supportPicNum is not printed.
     */
    override fun toString(): String {
        return "DiyWatchFaceSettingBean(watchWidth=$watchWidth, watchHeight=$watchHeight, watchScreenType=$watchScreenType, picLight=$picLight, dataType=$dataType, textColor=$textColor, imageUrl=$imageUrl, localImageUrl=$localImageUrl, localDefaultImageUrl=$localDefaultImageUrl, batteryLeft=$batteryLeft, batteryTop=$batteryTop, batteryImageUrl=$batteryImageUrl, localBatteryImageUrl=$localBatteryImageUrl, batteryWidth=$batteryWidth, batteryHeight=$batteryHeight, hourLeft=$hourLeft, hourTop=$hourTop, hourImageUrl=$hourImageUrl, localHourImageUrl=$localHourImageUrl, hourWidth=$hourWidth, hourHeight=$hourHeight, dataLeft=$dataLeft, dataTop=$dataTop, dataImageUrl=$dataImageUrl, localDataImageUrl=$localDataImageUrl, dataWidth=$dataWidth, dataHeight=$dataHeight, colorPickerX=$colorPickerX, colorPickerY=$colorPickerY, stepIconUrl=$stepIconUrl, calorieIconUrl=$calorieIconUrl, weatherIconUrl=$weatherIconUrl, heartIconUrl=$heartIconUrl, room=$room, toDevicePx=$toDevicePx, totalNeedle=$totalNeedle, currNeed=$currNeed, needleBg=$needleBg, needleBgLocal=$needleBgLocal, radius=$radius)"
    }

}
