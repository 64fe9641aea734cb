package com.branorel.smart.ui.mine.about

import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.config.activity.AutoSupdiaActivity
import com.branorel.smart.ui.device.touch.TouchGuideActivity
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
 * the test page, and five taps on its title show the hidden row. The touch guide and the dialog
 * screen open as registered.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    @Test
    fun switchesStoreTheFlagsAndRowsOpenTheTestPage() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.binding.qcDebug.toggle.performClick()
        debug.binding.qcTest.toggle.performClick()
        assertTrue(UserConfig.getInstance().debugMode)
        assertTrue(UserConfig.getInstance().devTestDevelopment)

        debug.binding.text3.performClick()
        assertEquals(TestActivity::class.java.name, shadowOf(debug).nextStartedActivity.component!!.className)
        repeat(4) { debug.binding.tvShow.performClick() }
        assertEquals(View.GONE, debug.binding.auto2.visibility)
        debug.binding.tvShow.performClick()
        assertEquals(View.VISIBLE, debug.binding.auto2.visibility)
    }

    @Test
    fun theTouchGuideAndTheDialogScreenOpen() {
        val guide = Robolectric.buildActivity(TouchGuideActivity::class.java).setup().get()
        assertEquals(guide.getString(R.string.ring_text_mine_32), guide.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val screen = Robolectric.buildActivity(AutoSupdiaActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertEquals(screen.getString(R.string.qc_muslim_57), ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
