package com.branorel.smart.ui.home.healthy

import android.app.Activity
import android.view.View
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Opens [screen] the way a user does: the main screen starts on the home tab, [idle] lets it settle,
 * the [card] of the home tab is clicked and the screen it starts (checked to be [screen]) is built.
 */
fun <T : Activity> openFromHomeCard(
    screen: Class<T>,
    idle: () -> Unit = { ShadowLooper.idleMainLooper() },
    card: (FragmentHealthyBinding) -> View,
): T {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
    card(home.binding).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}
