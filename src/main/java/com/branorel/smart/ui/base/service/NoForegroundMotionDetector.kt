/*
 * Runs a sticky, bindable Android service that samples the accelerometer and works to keep itself
 * running. onCreate gets the sensor, holds a partial wake lock, registers a receiver for screen,
 * minute-tick and power broadcasts, and registers the sensor listener. It also starts a
 * single-thread executor whose 30-second task shows a toast and the steps notification, sends a
 * broadcast and reacquires the wake lock. Each sensor reading is compared with the previous one
 * and logged at most every 10 seconds. Screen-off adds a 15-second task, screen-on or two silent
 * minutes re-register the listener, and onDestroy releases all of this.
 */
package com.branorel.smart.ui.base.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.keepServiceAlive
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NotificationUtils

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.abs

class NoForegroundMotionDetector : Service() {

    /**
     * onBind hands this out; MotionBinder has no members, so binding gives clients a connection
     * but no calls.
     */
    private val binder = MotionBinder()
    /**
     * Assigned first in onCreate, before the early return, so onDestroy can always call
     * unregisterListener on it.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Stays null on devices without an accelerometer, which makes registerSensor and startSensor
     * do nothing.
     */
    private var accelerometer: Sensor? = null
    /**
     * Previous reading, starting at zero: the first event at rest, about (0, 0, 9.8), gives a
     * delta near 9.8 and so counts as moving.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    /**
     * Set by the screen broadcasts in systemEventReceiver.
     */
    private var screenOn = true
    /**
     * Partial wake lock acquired with no timeout; acquireWakeLock replaces it and onDestroy
     * releases it.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * One thread runs both the 30-second and 15-second tasks, so keep-alive runs never overlap
     * each other.
     */
    private var keepAliveExecutor: ScheduledExecutorService? = null
    /**
     * Held so a later screen-off can cancel the previous 15-second task before scheduling a new
     * one.
     */
    private var screenOffTask: ScheduledFuture<*>? = null
    /**
     * Carries the delayed re-registration from restartSensor; cleared in onDestroy so no listener
     * is registered after destruction.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set on each sensor event and on each successful registration; the minute-tick check compares
     * against it to spot a stalled sensor.
     */
    private var lastEventTime = 0L

    // 运动阈值，可调节
    private val moveThreshold = 0.1f
    /**
     * Starts at 0, so the very first event opens a log window.
     */
    private var lastLogTime = 0L
    /**
     * Only the event that opens a new 10-second window is logged and can reset silentTime.
     */
    private val logIntervalMs = 10_000L
    // 系统事件接收器
    private var receiver: BroadcastReceiver? = null
    companion object {
        var defaultFlag = 0

        /**
         * Static so the sensor listener and the executor tasks can both call it; a failure is
         * printed rather than thrown.
         */
        fun showNotification() {
            try {
                val notificationHelper = NotificationUtils(QJavaApplication.getInstance().context)
                notificationHelper.showStepsNotification()
            } catch (e: Exception) {
                println("显示通知失败: ${e.message}")
            }
        }
    }


    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        // Each event refreshes lastEventTime, but the motion result is only acted on when the
        // 10-second log window has elapsed.
        override fun onSensorChanged(event: SensorEvent) {
            val currentTime = System.currentTimeMillis()
            lastEventTime = currentTime

            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val deltaX = abs(x - lastX)
            val deltaY = abs(y - lastY)
            val deltaZ = abs(z - lastZ)
            // Sums the per-axis absolute changes: (0, 9.8, 0.1) then (0.05, 9.78, 0.12) gives 0.05
            // + 0.02 + 0.02 = 0.09, below the 0.1 threshold, so still.
            val deltaSum = deltaX + deltaY + deltaZ

            val isMoving = deltaSum > moveThreshold

            val currentTimes = System.currentTimeMillis()
            // Motion on events between windows neither logs nor resets silentTime; only the
            // window-opening event is checked.
            if (currentTimes - lastLogTime >= logIntervalMs) {
                lastLogTime = currentTimes
                if (isMoving) {
                    // Movement clears the application-wide silentTime counter.
                    QCApplication.getInstance().silentTime = 0
                }
                val df = "%.3f".format(deltaSum)
               XLog.e("运动状态： moving=$isMoving, delta=$df" +
                       "---静默时间："+ QCApplication.getInstance().silentTime +
                       "屏幕状态："+ QCApplication.getInstance().screenState)

                // Appends to a file named by today's date plus "_sleep.txt" in the log directory,
                // so each day gets its own file.
                FileUtils.appendLine(DateUtil().getY_M_D_H_M_S()+ "---运动状态："+ " moving=$isMoving, delta=${"%.3f".format(deltaSum)}" +
                "---静默时间："+ QCApplication.getInstance().silentTime +
                "屏幕状态："+ QCApplication.getInstance().screenState,FileUtils.getLogDir().absolutePath, DateUtil().getY_M_D() +"_sleep.txt")
                val str =  if (isMoving) {
                    "检测到运动"
                } else {
                    "设备静止"
                }
                // Runs on every logged event, so roughly every 10 seconds while events keep
                // arriving.
                keepServiceAlive(QCApplication.getContext())
                showNotification()
                println("📱 $str - 变化值: ${"%.3f".format(deltaSum)}")
            }

            // Stored after the check on every event, so the next delta always compares two
            // consecutive samples.
            lastX = x
            lastY = y
            lastZ = z
        }
    }

    // ========== 生命周期方法 ==========
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Setup order: sensor, wake lock, receiver, listener, executor, notification.
     */
    override fun onCreate() {
        super.onCreate()

        // 初始化传感器
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // Returning here leaves receiver, executor and wake lock null, which the null-safe calls
        // in onDestroy tolerate.
        if (accelerometer == null) {
            println("❌ 设备不支持加速度传感器")
            stopSelf()
            return
        }

        // 申请WakeLock防止CPU休眠
        acquireWakeLock()

        // 注册系统事件监听
        receiver = systemEventReceiver
        // Screen and time-tick broadcasts only reach receivers registered at runtime, hence
        // registration here rather than in a manifest.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        registerReceiver(systemEventReceiver, filter)
        println("✅ 系统事件监听已启动")


        // Registered after the receiver so the screen and tick branches can restart a listener
        // that already exists.
        registerSensor()

        // 启动保活监控
        startKeepAlive()
        println("💓 保活监控已启动")

        startForegroundWithNotification()
        println("🚀 无前台服务运动检测器启动")
        println("💡 使用普通服务 + 多重保活策略")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a kill the system recreates the service, rerunning onCreate, and calls this with a
        // null intent.
        return START_STICKY // 确保服务被杀后重启
    }

    override fun onDestroy() {
        super.onDestroy()

        // 清理资源
        mainHandler.removeCallbacksAndMessages(null)
        sensorManager.unregisterListener(sensorListener)

        // unregisterReceiver throws if the receiver is not registered, so the failure is caught
        // and printed.
        receiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                println("注销系统事件监听失败")
            }
        }

        keepAliveExecutor?.shutdown()
        // Releasing a lock that is not held throws, hence the isHeld check.
        wakeLock?.let {
            if (it.isHeld) it.release()
        }

        println("🛑 无前台服务运动检测器停止")
    }

    // ========== 核心功能方法 ==========

    private fun registerSensor() {
        accelerometer?.let {
            // SENSOR_DELAY_GAME asks for a fairly high event rate; on success lastEventTime
            // restarts the two-minute stall count.
            val success = sensorManager.registerListener(
                sensorListener,
                it,
                SensorManager.SENSOR_DELAY_GAME
            )

            if (success) {
                println("✅ 加速度传感器已启动")
                lastEventTime = System.currentTimeMillis()
            } else {
                println("❌ 加速度传感器启动失败")
            }
        }
    }

    /**
     * Releases any held lock before creating a new one, so repeated calls from the keep-alive
     * tasks leave at most one held lock.
     */
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

            // 释放旧的WakeLock
            wakeLock?.let {
                if (it.isHeld) it.release()
            }

            // 创建新的WakeLock
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, // 只保持CPU运行
                "NoForegroundMotion::WakeLock"
            )
            wakeLock?.acquire() // 无超时时间，需要手动释放
            println("🔋 WakeLock已申请")
        } catch (e: Exception) {
            println("❌ WakeLock申请失败: ${e.message}")
        }
    }

    private fun startKeepAlive() {
        // 定期保活任务
        keepAliveExecutor = Executors.newSingleThreadScheduledExecutor()
        // Initial delay 0 runs the first pass at once; fixed delay measures 30 seconds from the
        // end of each run.
        keepAliveExecutor?.scheduleWithFixedDelay(
            { performKeepAlive() },
            0, 30, TimeUnit.SECONDS // 每30秒执行一次
        )
    }

    /**
     * Runs on the executor thread. Exceptions are caught because an uncaught one would stop all
     * later runs of a scheduleWithFixedDelay task.
     */
    private fun performKeepAlive() {
        try {
            // 1. 检查并更新通知（保持通知常驻）
            showToast(R.string.ring_text_mine_204)
            showNotification()

            // 2. 发送保活广播
            sendBroadcast(Intent("com.example.sdk.KEEP_ALIVE"))

            // 3. 检查WakeLock状态
            if (wakeLock == null || !wakeLock!!.isHeld) {
                acquireWakeLock()
            }

        } catch (e: Exception) {
            println("保活操作失败: ${e.message}")
        }
    }

    /**
     * Runs on the main thread. Each SCREEN_OFF replaces the 15-second keepAlive task that runs
     * alongside the 30-second one.
     */
    private val systemEventReceiver = object : BroadcastReceiver() {
        // Called on the main thread; BATTERY_CHANGED is sticky, so registering delivers its
        // current value at once and triggers a keepAlive.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    screenOn = true
                    println("📱 屏幕点亮 - 检查传感器状态")
                    // Unregisters now and re-registers after one second.
                    restartSensor() // 屏幕亮着时确保传感器正常
                }

                Intent.ACTION_SCREEN_OFF -> {
                    screenOn = false
                    println("📱 屏幕熄灭 - 启动保活模式")
                    // 屏幕关闭时增加监控频率
                    screenOffTask?.cancel(false)
                    screenOffTask = keepAliveExecutor?.scheduleWithFixedDelay(
                        { keepAlive() },
                        0, 15, TimeUnit.SECONDS
                    )
                }

                Intent.ACTION_TIME_TICK -> {
                    // 每分钟检查一次
                    if (System.currentTimeMillis() - lastEventTime > 120000) { // 2分钟无事件
                        println("⚠️ 传感器长时间无响应，重启传感器")
                        restartSensor()
                    }
                }

                // POWER_CONNECTED and POWER_DISCONNECTED have no branch, so they fall through and
                // do nothing.
                Intent.ACTION_BATTERY_CHANGED -> {
                    keepAlive()
                }

            }
        }
    }

    /**
     * Only posts the steps notification through the companion helper.
     */
    private fun startForegroundWithNotification() {
        val title = getString(R.string.ring_text_mine_202)
        showNotification()
    }

    /**
     * Same steps as performKeepAlive, called from the 15-second task on the executor thread and
     * from the receiver on the main thread.
     */
    private fun keepAlive() {
        try {
            // 1. 检查并更新通知（保持通知常驻）
            showToast(R.string.ring_text_mine_204)
            showNotification()

            // 2. 发送保活广播
            sendBroadcast(Intent("com.example.sdk.KEEP_ALIVE"))

            // 3. 检查WakeLock状态
            if (wakeLock == null || !wakeLock!!.isHeld) {
                acquireWakeLock()
            }

        } catch (e: Exception) {
            println("保活操作失败: ${e.message}")
        }
    }

    /**
     * No events arrive during the one-second gap, and lastEventTime only moves again once
     * startSensor succeeds.
     */
    private fun restartSensor() {
        try {
            // 1. 停止现有传感器
            sensorManager.unregisterListener(sensorListener)



            // 2. 延迟1秒重新注册
            mainHandler.postDelayed({

                startSensor()

            }, 1000)

        } catch (e: Exception) {
            println("重启传感器失败: ${e.message}")
        }
    }

    /**
     * On success it resets lastEventTime, so the next minute tick does not trigger another restart
     * straight away.
     */
    private fun startSensor() {
        accelerometer?.let { sensor ->
            val success = sensorManager.registerListener(
                sensorListener,
                sensor,
                SensorManager.SENSOR_DELAY_GAME
            )

            if (success) {
                println("🎯 传感器重启成功")
                lastEventTime = System.currentTimeMillis()
            } else {
                println("❌ 传感器重启失败")
            }
        }
    }

    inner class MotionBinder : Binder()
}
