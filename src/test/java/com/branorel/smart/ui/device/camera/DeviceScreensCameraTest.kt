/*
 * Tests the camera screens. Bytes pushed by StandInRing start CameraActivity, and the shutter
 * saves a photo into the DCIM folder. The thumbnail opens that photo in ImageRoomInActivity with
 * its path, and back from there starts the camera again. With no photo taken, the thumbnail starts
 * nothing.
 */
package com.branorel.smart.ui.device.camera

import android.Manifest
import android.os.Looper
import com.branorel.smart.ui.activity.MainActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.base.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The camera opened from the ring: the shutter keeps the photo in the DCIM folder, and the last
 * photo opens full size; back from there returns to the camera.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensCameraTest {

    @Test
    fun theRingsCameraKeyOpensTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // MainActivity is set up and the ring connected before the bytes arrive.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        shadowOf(Looper.getMainLooper()).idle()

        // Pushes the bytes 2, 1 from the ring, then polls up to 200 times, 10 ms apart with the
        // looper idled, for CameraActivity to start; once it is seen, the remaining passes leave
        // it as is.
        StandInRing.getInstance().push(byteArrayOf(2, 1))
        var opened = shadowOf(app).nextStartedActivity
        repeat(200) {
            if (opened?.component?.className == CameraActivity::class.java.name) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(app).nextStartedActivity
        }
        // Disconnects before the assert, so the link is closed whether or not the assert passes.
        BleOperateManager.getInstance().disconnect()
        assertEquals(CameraActivity::class.java.name, opened!!.component!!.className)
    }

    @Test
    fun aPhotoTakenIsKeptAndOpensFullSize() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // Calls surfaceCreated directly with the view's holder before the shutter is pressed.
        activity.surfaceCreated(activity.binding.surfaceView.holder)

        activity.binding.ivShutter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(activity.lastPath)
        assertTrue(photo.exists())
        // The photo's folder must be the DCIM folder that FileUtils returns.
        assertEquals(FileUtils.getDcimDir().absolutePath, photo.parentFile!!.absolutePath)

        activity.binding.ivThumb.performClick()
        val zoom = shadowOf(activity).nextStartedActivity
        assertEquals(ImageRoomInActivity::class.java.name, zoom.component!!.className)
        // The zoom screen receives the photo's full path under the extra path.
        assertEquals(photo.absolutePath, zoom.getStringExtra("path"))

        val room = Robolectric.buildActivity(ImageRoomInActivity::class.java, zoom).setup().get()
        room.binding.titleBar.navigateBefore.performClick()
        // Back starts CameraActivity and finishes the zoom screen.
        assertEquals(CameraActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)
        assertTrue(room.isFinishing)
    }

    @Test
    fun noPhotoYetMeansTheThumbnailOpensNothing() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.binding.ivThumb.performClick()
        // With no photo taken yet, the thumbnail click starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
