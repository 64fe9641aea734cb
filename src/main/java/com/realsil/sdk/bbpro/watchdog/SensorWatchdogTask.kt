/*
 * Runs one watchdog step, chosen by kind, on a NoForegroundMotionDetector. Kind 0 checks the
 * sensor and restarts it after more than 120000 ms without an event, catching and printing any
 * exception. Kind 1 forwards a timer tick. Other kinds run the same check with a 60000 ms limit,
 * only while the detector is not stopped and without catching exceptions.
 */
package com.realsil.sdk.bbpro.watchdog

import com.branorel.smart.ui.base.service.NoForegroundMotionDetector
import com.realsil.sdk.bbpro.extras.ExtraPairs

class SensorWatchdogTask : Runnable {

    @JvmField
    val detector: NoForegroundMotionDetector
    @JvmField
    val kind: Int

    constructor(
        detector: NoForegroundMotionDetector,
        kind: Int
    ) {
        this.detector = detector
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    detector.checkSensorState()

                    if (System.currentTimeMillis() - detector.lastSensorEventTime > 120000) {
                        println("⚠️ 传感器长时间无响应，重启传感器")
                        detector.restartSensor()
                    }
                } catch (e: Exception) {
                    println(ExtraPairs.concat("保活监控异常: ", e.message))
                }
                return
            }
            1 -> {
                detector.onTimerTick()
                return
            }
            else -> {
                if (!detector.isStopped) {
                    detector.checkSensorState()
                    // lastSensorEventTime must be in System.currentTimeMillis terms. For example,
                    // 90000 ms since the last event restarts the sensor here but not in kind 0.
                    if (System.currentTimeMillis() - detector.lastSensorEventTime > 60000) {
                        println("⚠️ 传感器可能已停止，尝试重启")
                        detector.restartSensor()
                    }
                }
                return
            }
        }
    }
}
