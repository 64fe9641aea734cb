package com.branorel.smart.ui.mine.ai_analysis.bean

/** Whether the day holds any recorded health value (the date alone does not count). */
fun hasAnyHealthValue(data: HealthData): Boolean = with(data) {
    listOf(
        deepSleep, heart, lightSleep, sleepScore, sleepTime, step, calories, distance, pressure,
        hrvValue, bloodOxygenMax, bloodOxygenMin, remSleep, awakeSleep,
    ).any { it > 0 }
}
