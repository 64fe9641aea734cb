/*
 * Drives the debug activity and two other screens inside Robolectric, checking what each action
 * leaves behind: UserConfig flags, the next started intent, view visibility, files on the emulated
 * storage and the latest dialog. Each test builds its activity with setup(), which takes it
 * through create, start and resume before any click. Clicks run synchronously, so every assertion
 * can follow its click directly, with no waiting.
 */
package com.branorel.smart.ui.mine.about

import android.os.Environment
import android.view.View
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.config.activity.AutoSupdiaActivity
import com.branorel.smart.ui.device.touch.TouchGuideActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The debug screen: its switches store the debug log and development test flags, its rows open
 * the test page, five taps on its title show the hidden row, and its copy button copies today's
 * log into Downloads. The touch guide and the dialog screen open as registered.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    @Test
    fun switchesStoreTheFlagsAndRowsOpenTheTestPage() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // performClick flips each toggle's switch, and the asserts below read the flags back
        // through the UserConfig singleton, so a click that stored nothing fails there.
        debug.binding.qcDebug.toggle.performClick()
        debug.binding.qcTest.toggle.performClick()
        assertTrue(UserConfig.getInstance().debugMode)
        assertTrue(UserConfig.getInstance().devTestDevelopment)

        debug.binding.text3.performClick()
        assertEquals(TestActivity::class.java.name, shadowOf(debug).nextStartedActivity.component!!.className)
        // Checking GONE after four taps and VISIBLE after the fifth pins the threshold: a row
        // shown after fewer taps fails the first assert, and one that needs more taps fails the
        // second.
        repeat(4) { debug.binding.tvShow.performClick() }
        assertEquals(View.GONE, debug.binding.auto2.visibility)
        debug.binding.tvShow.performClick()
        assertEquals(View.VISIBLE, debug.binding.auto2.visibility)
    }

    @Test
    fun theCopyButtonCopiesTodaysLogToDownloads() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The name is today's date from DateUtil().y_M_D followed by app_log.txt, placed under a
        // log folder of the app's external files dir, where the copy button is expected to find
        // it.
        val logName = DateUtil().y_M_D + "app_log.txt"
        val log = File(debug.application.getExternalFilesDir(""), "log/$logName")
        // mkdirs creates the log folder first, because writeText does not create missing parent
        // directories and would throw.
        log.parentFile!!.mkdirs()
        log.writeText("ring connected\n")
        debug.binding.btnCopy.performClick()
        // The copy keeps the same log/<name> path, under the public Downloads folder instead of
        // the app's own files dir.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "log/$logName")
        assertEquals("ring connected\n", copy.readText())
    }

    @Test
    fun theTouchGuideAndTheDialogScreenOpen() {
        val guide = Robolectric.buildActivity(TouchGuideActivity::class.java).setup().get()
        assertEquals(guide.getString(R.string.ring_text_mine_32), guide.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val screen = Robolectric.buildActivity(AutoSupdiaActivity::class.java).setup().get()
        // getLatestDialog returns the most recently created dialog, so this relies on the screen's
        // setup having shown one; the !! fails the test if no dialog was made.
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertEquals(screen.getString(R.string.qc_muslim_57), ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
