package com.branorel.smart.ui.device.camera

import android.os.Looper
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
    fun aPhotoTakenIsKeptAndOpensFullSize() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.surfaceCreated(activity.binding.surfaceView.holder)

        activity.binding.ivShutter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(activity.lastPath)
        assertTrue(photo.exists())
        assertEquals(FileUtils.getDcimDir().absolutePath, photo.parentFile!!.absolutePath)

        activity.binding.ivThumb.performClick()
        val zoom = shadowOf(activity).nextStartedActivity
        assertEquals(ImageRoomInActivity::class.java.name, zoom.component!!.className)
        assertEquals(photo.absolutePath, zoom.getStringExtra("path"))

        val room = Robolectric.buildActivity(ImageRoomInActivity::class.java, zoom).setup().get()
        room.binding.titleBar.navigateBefore.performClick()
        assertEquals(CameraActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)
        assertTrue(room.isFinishing)
    }

    @Test
    fun noPhotoYetMeansTheThumbnailOpensNothing() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.binding.ivThumb.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
