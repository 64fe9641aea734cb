/*
 * Two independent Robolectric tests: one builds the result activity from an Intent carrying
 * page_data and follows both of its buttons, and the other drives TestActivity's lifecycle through
 * its controller while advancing the main looper's clock.
 */
package com.branorel.smart.ui.mine.ai_analysis

import com.branorel.smart.addSystemScreen
import android.content.Intent
import android.os.Looper
import com.branorel.smart.ui.mine.about.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The AI analysis result page shows the analysis it was opened with, shares it and closes; the
 * debug test page counts the seconds it stays in front.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensAiResultTest {

    @Test
    fun theResultPageShowsTheAnalysisSharesItAndCloses() {
        val intent = Intent().putExtra("page_data", "Sleep well, walk more.")
        val activity = Robolectric.buildActivity(AiHealthAnalysisResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sleep well, walk more.", activity.binding.tvResult.text.toString())

        // Called before the share click, with the chooser action that the click is expected to
        // start.
        addSystemScreen(Intent(Intent.ACTION_CHOOSER))
        activity.binding.btnPrimary.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual share intent under EXTRA_INTENT, so the text is read from
        // that inner intent and not from the chooser itself.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Sleep well, walk more.", sent.getStringExtra(Intent.EXTRA_TEXT))

        activity.binding.btnSecondary.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTestPageCountsOnlyWhileInFront() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val activity = controller.get()
        // idleFor moves the looper's clock forward three seconds and runs each delayed task due in
        // that time, so the count reaches 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(3, activity.count)
        assertEquals("3", activity.binding.tvCount.text.toString())

        // pause() takes the activity out of the resumed state; five more seconds leave the count
        // at 3, which shows that the ticking stops on pause.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(3, activity.count)
    }
}
