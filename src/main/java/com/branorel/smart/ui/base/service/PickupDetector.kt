/*
 * Classifies pick-up and put-down gestures from jumps in total acceleration and logs each result
 * through XLog. The class looks up the accelerometer but never registers itself, so events only
 * arrive once it is registered as a listener elsewhere.
 */
package com.branorel.smart.ui.base.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.elvishew.xlog.XLog

import kotlin.math.abs
import kotlin.math.sqrt

class PickupDetector(context: Context) : SensorEventListener {

    /**
     * Starts at zero, so the first reading at rest (about 9.8) exceeds 2.5 and starts a cooldown
     * without logging a gesture.
     */
    private var lastMagnitude = 0f
    private var lastTriggerTime = 0L

    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer =
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)


    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // 计算加速度向量模
        val magnitude = sqrt(x * x + y * y + z * z)
        // Change between consecutive samples, not from a resting baseline.
        val delta = abs(magnitude - lastMagnitude)
        XLog.d(delta)
        val now = System.currentTimeMillis()

        // 检测是否有明显动作：变化量大 + 超过冷却时间
        if (delta > 2.5f && now - lastTriggerTime > 800) {
            lastTriggerTime = now

            // 判断具体动作
            when {
                magnitude > 12 -> {
                    XLog.e( "📱 判定：拿起")

                }
                magnitude < 9.5 -> {
                    XLog.e("📱 判定：放下")
                }
            }
        }

        // Updated on every event, including those inside the cooldown.
        lastMagnitude = magnitude
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
