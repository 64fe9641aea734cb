package com.branorel.smart.ui.home.guide

import com.branorel.smart.addSystemScreen
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background-running guide's second level sends the user to the notification access settings. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensGuideTest {

    @Test
    fun theGuideOpensTheNotificationAccessSettings() {
        val activity = Robolectric.buildActivity(BackgroundRunningGuideTwoActivity::class.java).setup().get()
        addSystemScreen(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
        activity.binding.btnNotificationSetting.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started.intent.action)
        assertEquals(100, started.requestCode)
    }
}
