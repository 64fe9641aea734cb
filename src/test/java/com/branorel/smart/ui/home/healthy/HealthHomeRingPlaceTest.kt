package com.branorel.smart.ui.home.healthy

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.branorel.smart.QCApplication
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.watch.awaitRingInit
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the home tab asks outside the ring: the phone's place, where the prayer times are worked
 * out, and the server's newer firmware for the ring, whose update screen it opens.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHomeRingPlaceTest {

    @After
    fun forget() {
        // The prayer flag and stored place live in the shared UserConfig, so they are cleared for
        // later tests.
        BleOperateManager.getInstance().disconnect()
        UserConfig.getInstance().supportWorship = false
        UserConfig.getInstance().lastPrayLocation = ""
    }

    /**
     * Runs up to 300 rounds of 100 ms looper time (30 s in all), each round followed by a 20 ms
     * real sleep, then fails naming [what].
     */
    private fun until(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            // A real sleep, letting work on other threads move on between rounds.
            Thread.sleep(20)
        }
        throw AssertionError("never: $what")
    }

    @Test
    fun thePrayerTimesPlaceIsWhereThePhoneIs() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted so the tab may ask the phone for its place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        UserConfig.getInstance().supportWorship = true
        // Starts with an empty place, which the test then waits to see filled.
        UserConfig.getInstance().lastPrayLocation = ""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        // Google's location services do not run here: their answer without a fix, as the home
        // tab's request gets it, sends the tab to the phone's GPS
        LocationUpdateCallback(home, LocationServices.getFusedLocationProviderClient(main))
            .onLocationResult(LocationResult.create(emptyList()))
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.4225
            longitude = 39.8262
            time = System.currentTimeMillis()
        })
        until("the place was not kept") { UserConfig.getInstance().lastPrayLocation.isNotEmpty() }
        // The place is stored as latitude and longitude joined by a comma, with the values as
        // given.
        assertEquals("21.4225,39.8262", UserConfig.getInstance().lastPrayLocation)
        // the fix kept, the phone's GPS is asked no more
        assertEquals(emptyList<Any>(), locations.getLocationRequests(LocationManager.GPS_PROVIDER))
    }

    @Test
    fun aNewerFirmwareOpensItsUpdateFromTheHomeTab() {
        // The local backend is stopped in finally, so a failing assertion does not leave it
        // running.
        val server = QcBackendServer.start()
        try {
            // The firmware update flag is set to 0 before the connect that reads the versions.
            QCApplication.getInstance().firmwareUpdateFlag = 0
            val version = "R02_1.00.02_250301"
            server.putFirmware(StandInRing.HW_VERSION, version, server.putFirmwareFile("$version.bin", ByteArray(64)), "")
            bindStandInRing()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // the ring connects again: its versions are read and the server asked
            BleOperateManager.getInstance().disconnect()
            StandInRing.reset()
            BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
            awaitRingInit()
            var opened: android.content.Intent? = null
            // nextStartedActivity removes the intent from the queue, so the first non-null one is
            // kept in opened rather than read again.
            until("no update screen opened") { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
            assertEquals(DeviceFirmwareUpdateActivity::class.java.name, opened!!.component!!.className)
        } finally {
            server.stop()
        }
    }
}
