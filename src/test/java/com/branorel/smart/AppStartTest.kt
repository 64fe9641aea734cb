package com.branorel.smart

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Android makes QCApplication, then the manifest's launcher activity, which shows the
 * main screen with its tabs. The screen is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherOpensMainScreenWithTabs() {
        // the backend stand-in, on this machine; the app's base URL setting points at it
        QcBackendServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication() as QCApplication
        assertSame(app, QCApplication.getInstance())

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(MainActivity::class.java.name, launcher)

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher) as Class<AppCompatActivity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.main_nav)!!
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.tab_healthy, nav.selectedItemId)
        saveScreen(activity.window.decorView, File("target/main-screen.png"))

        nav.selectedItemId = R.id.tab_mine
        assertEquals(4, (activity as MainActivity).currentTab)
    }

    private fun saveScreen(view: View, file: File) {
        val width = 1080
        val height = 2160
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
