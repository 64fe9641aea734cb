/*
 * Opens the background-running guide's second screen by itself and checks two things. The
 * notification button must start the notification listener settings for a result, with request
 * code 100. Each answer in step 3's dialog must set bgGuideStep3 in UserConfig and the step's
 * right-hand text to match.
 */
package com.branorel.smart.ui.home.guide

import com.branorel.smart.addSystemScreen
import android.content.Intent
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The background-running guide's second level sends the user to the notification access settings;
 * its steps are marked done or not as the user answers.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensGuideTest {

    @Test
    fun theGuideOpensTheNotificationAccessSettings() {
        val activity = Robolectric.buildActivity(BackgroundRunningGuideTwoActivity::class.java).setup().get()
        // A screen for this action is added before the click, so the started intent has an
        // activity to go to.
        addSystemScreen(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
        activity.binding.btnNotificationSetting.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started.intent.action)
        assertEquals(100, started.requestCode)
    }

    @Test
    fun aStepIsMarkedAsTheUserAnswers() {
        val activity = Robolectric.buildActivity(BackgroundRunningGuideTwoActivity::class.java).setup().get()
        // Each answer opens the step's dialog again and taps one of its buttons by view id.
        fun answer(button: Int) {
            activity.binding.step3Item.performClick()
            ShadowDialog.getLatestDialog().findViewById<TextView>(button)!!.performClick()
        }
        answer(R.id.tv_dialog_confirm)
        assertTrue(UserConfig.getInstance().bgGuideStep3)
        assertEquals(activity.getString(R.string.guide_step_done), activity.binding.step3Item.rightText.toString())
        answer(R.id.tv_dialog_cancel)
        assertFalse(UserConfig.getInstance().bgGuideStep3)
        // After cancel, the step's right-hand text is empty.
        assertEquals("", activity.binding.step3Item.rightText.toString())
    }
}
