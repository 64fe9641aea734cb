/*
 * Starts the app the way the phone does, by resolving the manifest's launcher intent in
 * Robolectric, and follows each path the start screen can take. startLauncher is called before
 * every start, and it checks the application singleton and that exactly one launcher exists.
 * UserConfig is the state the steps share: the privacy choice and the signed-in flags in it decide
 * which screen comes next, so they must be set before the launcher starts. The signed-in path then
 * checks the main screen's tabs and draws it to a file.
 */
package com.branorel.smart

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.LoadingActivity
import com.branorel.smart.ui.activity.LoginGuideActivity
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.home.healthy.HomeTab
import com.branorel.smart.ui.home.healthy.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start: Android makes QCApplication, then the manifest's launcher activity (the start
 * screen), which shows the privacy terms on the first start and then goes on to the login guide
 * (signed out) or the main screen with its tabs (signed in). The main screen is saved as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * This one intent is reused for every start, and startLauncher sets its package to the app's
     * own before each query.
     */
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /** The manifest's launcher, started as the phone starts it. */
    private fun startLauncher(): Activity {
        val app = RuntimeEnvironment.getApplication() as QCApplication
        assertSame(app, QCApplication.getInstance())
        launch.setPackage(app.packageName)
        // single() throws when the manifest declares no launcher or more than one, so the test
        // fails at this line.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(LoadingActivity::class.java.name, launcher)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
    }

    @Test
    fun firstStartAsksPrivacyThenOpensLoginGuide() {
        val declined = startLauncher()
        // The decline comes first, because it must leave isChinaApp false before the second start
        // is confirmed.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertTrue(declined.isFinishing)
        assertFalse(UserConfig.getInstance().isChinaApp)

        val loader = startLauncher()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // Runs the work posted to the main looper after the confirm, so the flag and the started
        // activity can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserConfig.getInstance().isChinaApp)
        val next = shadowOf(loader).nextStartedActivity
        assertEquals(LoginGuideActivity::class.java.name, next.component!!.className)
        assertTrue(loader.isFinishing)
        // Setting up the guide from the recorded intent checks that the screen can be built from
        // it.
        Robolectric.buildActivity(LoginGuideActivity::class.java, next).setup()
    }

    @Test
    fun signedInStartOpensMainScreenWithTabs() {
        // the backend stand-in, on this machine; the app's base URL setting points at it
        QcBackendServer.ensureStarted()
        // save() persists the signed-in state before the start screen reads it to choose the next
        // screen.
        UserConfig.getInstance().apply { isChinaApp = true; userId = 7L; loginStatus = true; save() }
        val loader = startLauncher()
        // Moves the clock past the start screen's delay so that its move to the main screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.START_DELAY))
        val next = shadowOf(loader).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.main_nav)!!
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.tab_healthy, nav.selectedItemId)
        // the default cards come from the database off the main thread, their figures a moment later
        val home = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        // Loops until the step card shows a date, so the saved image includes the loaded cards.
        idleUntil("the default cards") { HomeTab(home.binding).root.findViewById<TextView>(R.id.home_step_date)?.text?.isNotEmpty() == true }
        saveScreen(activity.window.decorView, File("target/main-screen.png"))

        nav.selectedItemId = R.id.tab_mine
        // tab_mine is tab 4, which is the last of the five checked above.
        assertEquals(4, activity.currentTab)
    }

    private fun saveScreen(view: View, file: File) {
        val width = 1080
        val height = 2160
        // Both specs are EXACTLY 1080 by 2160, so the saved image has the same size whatever the
        // test display is.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder is created first because target may not exist yet.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A zero length would mean no PNG bytes were written.
        assertTrue(file.length() > 0)
    }
}
