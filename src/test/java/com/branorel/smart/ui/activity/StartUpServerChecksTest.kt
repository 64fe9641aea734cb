package com.branorel.smart.ui.activity

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.ui.base.watch.openBindScreen
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen's start-up server checks (DeviceScanConfig): the ring names the bind screen's
 * scan keeps, and the app upgrade the server offers, reminded once a day.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpServerChecksTest {
    private lateinit var server: QcBackendServer

    @Before
    fun start() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(done())
    }

    @Test
    fun theServersScanNamesReachTheBindScreensScanWhichListsNoRingOfAnotherName() {
        server.putScanConfig(getAppName(), "Q09,R09")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { QJavaApplication.getInstance().getAllDevices().sorted() == listOf("Q09", "R09") }

        // the stand-in ring (R02_STANDIN) is in range, but its name is none of them
        val bind = openBindScreen(main)
        idle()
        assertTrue(bind.scanning)
        assertTrue(bind.viewModel.deviceList.isEmpty())
        // closed, its search waves stop: frames run again by themselves
        bind.finish()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun anUpgradeOfferedShowsItsDialogAtTheStartOnceADay() {
        // this build is version 1
        server.putAppVersion(getAppName(), 2)
        fun offers(): List<Dialog> = ShadowDialog.getShownDialogs().filter {
            it.findViewById<TextView>(R.id.tv_confirm)?.text == it.context.getString(R.string.app_upgrade_confirm)
        }
        /** Starts the main screen and waits for its checks, of which the support list is the last. */
        fun startMain() {
            UserConfig.getInstance().apply { supportCs = ""; save() }
            Robolectric.buildActivity(MainActivity::class.java).setup()
            waitFor { UserConfig.getInstance().supportCs == "[]" }
        }

        startMain()
        assertEquals(1, offers().size)
        assertTrue(offers().single().isShowing)
        assertEquals(DateUtil().y_M_D, UserConfig.getInstance().appUpgradeTime)
        offers().single().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertFalse(offers().single().isShowing)

        // the same day, the start offers it no more; the next day it does again
        startMain()
        assertEquals(1, offers().size)
        UserConfig.getInstance().apply { appUpgradeTime = "2000-01-01"; save() }
        startMain()
        assertEquals(2, offers().size)
        assertTrue(offers().last().isShowing)
    }
}
