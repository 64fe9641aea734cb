/*
 * Exercises the new-year screens under Robolectric. The first test builds five screens directly
 * and compares one title view on each with its string resource. The second walks, signed out, from
 * the main screen through the Mine tab, the sign-in page and the privacy web page to the hidden
 * new-year page, then follows its two buttons. Each hop takes the intent the previous activity
 * started from its Robolectric shadow and builds the next activity from it, so the steps only work
 * in this order.
 */
package com.branorel.smart.ui.newy

import android.app.Activity
import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.mine.MineFragment
import com.branorel.smart.ui.mine.about.NewYearActivity
import com.branorel.smart.ui.mine.about.YDateActivity
import com.branorel.smart.ui.mine.login.LoginActivity
import com.branorel.smart.ui.mine.privacy.WebActivity
import com.branorel.smart.ui.newy.activity.BurpeesActivity
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.ui.newy.activity.SquatsActivity
import com.branorel.smart.ui.newy.activity.StretchingActivity
import com.branorel.smart.ui.newy.activity.SwimmingActivity
import com.branorel.smart.ui.newy.activity.WeightliftingActivity
import com.branorel.smart.ui.newy.activity.YogGoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The new-year screens: each opens with its own title; the hidden new-year page opens from the
 * privacy page's title and leads to its screens.
 */
@RunWith(RobolectricTestRunner::class)
class HealthNewYearTest {

    @Test
    fun eachNewYearScreenOpensWithItsTitle() {
        // Each triple pairs a screen class with the view holding its title and the string that
        // view must show.
        val screens = listOf(
            Triple(SwimmingActivity::class.java, R.id.tv_4, R.string.qc_muslim_4),
            Triple(SquatsActivity::class.java, R.id.tv_23, R.string.qc_muslim_23),
            Triple(StretchingActivity::class.java, R.id.tv_31, R.string.qc_muslim_31),
            Triple(WeightliftingActivity::class.java, R.id.tv_32, R.string.qc_muslim_32),
            Triple(YogGoActivity::class.java, R.id.tv_6, R.string.qc_muslim_6),
        )
        for ((cls, viewId, textId) in screens) {
            val activity: Activity = Robolectric.buildActivity(cls).setup().get()
            val title = activity.findViewById<TextView>(viewId)!!
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertEquals(cls.simpleName, activity.getString(textId), title.text.toString())
        }
    }

    @Test
    fun theHiddenNewYearPageOpensFromThePrivacyPageAndLeadsToItsScreens() {
        // Signed out, so the profile row leads to the sign-in page rather than elsewhere.
        UserConfig.getInstance().loginStatus = false
        // signed out, the Mine tab's profile row opens the sign-in page; its privacy link the web page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // showTab(4) selects the tab holding MineFragment. Idling the looper commits its
        // transaction so the fragment can be found.
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the Mine fragment is missing or present more than once.
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.profileLayout.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        login.binding.userPrivacyEn.performClick()
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        // the tenth tap on the web page's title opens the new-year page
        val title = web.findViewById<TextView>(R.id.tvTitle)!!
        repeat(9) { title.performClick() }
        // Nine taps must start nothing, so the page opens on exactly the tenth tap.
        assertNull(shadowOf(web).nextStartedActivity)
        title.performClick()
        val newYear = Robolectric.buildActivity(NewYearActivity::class.java, shadowOf(web).nextStartedActivity).setup().get()

        newYear.newYearBinding.btnOpenSwitch.performClick()
        val burpees = Robolectric.buildActivity(BurpeesActivity::class.java, shadowOf(newYear).nextStartedActivity).setup().get()
        // The burpees screen shows qc_muslim_23, the same string the squats screen's title is
        // checked against.
        assertEquals(burpees.getString(R.string.qc_muslim_23), burpees.binding.textView.text.toString())
        newYear.newYearBinding.tvOpen.performClick()
        // The date screen is only matched by class name from the started intent; it is not built.
        assertEquals(YDateActivity::class.java.name, shadowOf(newYear).nextStartedActivity.component!!.className)
    }
}
