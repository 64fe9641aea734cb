/*
 * Robolectric tests that build the main screen, find its home tab fragment and click its views,
 * then check which sheet was added or which activity was started next. Sign-in state is held in
 * the shared UserConfig singleton, so each test sets it itself and the @After method sets it back
 * to signed out.
 */
package com.branorel.smart.ui.home.healthy

import android.os.Looper
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.HourFormatDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home tab's menu entries and friends card, through HealthyClickListener. */
@RunWith(RobolectricTestRunner::class)
class HealthHomeClickTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * fully set-up main screen.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A getter, not a stored value: the fragment is looked up under tag "tab0" on each read, and
     * the cast fails if that tag holds another fragment or none.
     */
    private val home get() = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

    /**
     * Runs the main looper's pending tasks, so work the tab has posted is done before the next
     * click or check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun signedIn(on: Boolean) {
        UserConfig.getInstance().loginStatus = on
        // User id 7 while signed in, 0 when signed out.
        UserConfig.getInstance().userId = if (on) 7L else 0L
        UserConfig.getInstance().save()
    }

    @After
    fun signOut() = signedIn(false)

    /**
     * Each call takes the oldest unread started activity off the queue, and fails with a null
     * error if none was started.
     */
    private fun nextScreen() = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun hourFormatEntryOpensTheHourFormatSheet() {
        idle()
        home.binding.tvHourFormat.performClick()
        idle()
        val sheet = home.childFragmentManager.findFragmentByTag("hour_format") as HourFormatDialog
        assertTrue(sheet.isAdded)
    }

    @Test
    fun friendsCardOpensTheRankingOrAsksToSignIn() {
        idle()
        signedIn(false)
        home.binding.cardFriends.performClick()
        // When signed out, the card shows a dialog, and its confirm button leads to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("com.branorel.smart.ui.mine.login.LoginActivity", nextScreen())

        signedIn(true)
        home.binding.cardFriends.performClick()
        assertEquals("com.branorel.smart.ui.friends.FriendRankingActivity", nextScreen())
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        idle()
        signedIn(true)
        val entries = mapOf(
            home.binding.tvAvatar to "com.branorel.smart.ui.mine.ucenter.UserProfileActivity",
            home.binding.tvLoveSpace to "com.branorel.smart.ui.friends.LoverSpaceActivity",
            home.binding.tvAbout to "com.branorel.smart.ui.mine.about.AboutActivity",
        )
        // Each click's started activity is read before the next click, so every intent is paired
        // with the entry that started it.
        for ((entry, screen) in entries) {
            entry.performClick()
            assertEquals(screen, nextScreen())
        }
    }
}
