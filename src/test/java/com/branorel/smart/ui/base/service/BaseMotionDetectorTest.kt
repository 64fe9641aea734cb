/*
 * Registers a shadow accelerometer, starts MainActivity, and finds among the services it started
 * the intent for NoForegroundMotionDetector. It then creates that service from the same intent.
 * With the silent time at 25, one accelerometer sample is sent, and the test expects the silent
 * time back at 0 and the sample logged in today's sleep log. The service is destroyed in the
 * finally block so that its listener does not outlive the test.
 */
package com.branorel.smart.ui.base.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.activity.MainActivity
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.io.File

/** The motion detector that MainActivity keeps running: a moving sample ends the silent time and is logged. */
@RunWith(RobolectricTestRunner::class)
class BaseMotionDetectorTest {

    @Test
    fun mainActivityStartsTheDetectorAndAMovingSampleResetsSilenceAndIsLogged() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Added before anything starts, so that the detector finds an accelerometer to listen to.
        shadowOf(sensors).addSensor(accelerometer)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pulls the started services one by one until none is left, skipping any other service
        // MainActivity started.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == NoForegroundMotionDetector::class.java.name }
        assertNotNull(started)

        // Built from the very intent MainActivity used, and only created, with no start command
        // sent.
        val service = Robolectric.buildService(NoForegroundMotionDetector::class.java, started).create()
        try {
            // A nonzero value, so that its reset to 0 is visible.
            QCApplication.getInstance().silentTime = 25
            // This sample is logged as moving, as the check on the log text below expects.
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(1f, 0.5f, 9.8f)).build()
            )
            assertEquals(0, QCApplication.getInstance().silentTime)
            // The log is named by today's date plus "_sleep.txt" in the app's log folder.
            val log = File(FileUtils.getLogDir(), DateUtil().getY_M_D() + "_sleep.txt")
            assertTrue(log.readText().contains("moving=true"))
        } finally {
            service.destroy()
        }
    }
}
