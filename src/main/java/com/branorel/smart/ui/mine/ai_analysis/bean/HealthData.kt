/*
 * Plain holder of health figures labelled by dateStr; six fields are var and can be changed after
 * construction.
 */
package com.branorel.smart.ui.mine.ai_analysis.bean

data class HealthData (
    val dateStr:String,
    val deepSleep:Int,
    val heart:Int,
    val lightSleep:Int,
    val sleepScore:Int,
    val sleepTime:Int,
    val step:Int,
    var calories:Int,
    var distance:Int,
    var pressure:Int,
    var hrvValue:Int,
    var bloodOxygenMax:Int,
    var bloodOxygenMin:Int,
    val remSleep:Int,
    val awakeSleep:Int)
