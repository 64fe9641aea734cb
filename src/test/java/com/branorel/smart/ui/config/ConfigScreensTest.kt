package com.branorel.smart.ui.config

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.config.activity.BalancedActivity
import com.branorel.smart.ui.config.activity.ShanHeActivity
import com.branorel.smart.ui.config.supdia.acp.AcpActivity
import com.branorel.smart.ui.mine.about.NewYearActivity
import com.branorel.smart.ui.mine.about.YDateActivity
import com.branorel.smart.ui.mine.privacy.WebActivity
import com.branorel.smart.ui.mine.privacy.startWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ui/config screens the app opens: the web page (the sign-in screen's agreement links), whose
 * title tapped ten times opens the new-year page; that page asks its permissions (AcpActivity) and opens the date
 * page, whose two buttons open the two picture screens.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigScreensTest {

    private fun <T : android.app.Activity> next(from: android.app.Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun assertPicture(screen: android.app.Activity, picture: Int) {
        val image = screen.findViewById<ImageView>(R.id.image)!!
        assertEquals(picture, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun pictureScreensOpenFromTheDatePageReachedFromTheWebPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The web page as the sign-in screen's agreement links open it.
        main.startWebActivity(null, "terms")
        val web = next(main, WebActivity::class.java)
        val title = web.findViewById<View>(R.id.tvTitle)!!
        repeat(10) { title.performClick() }

        val newYear = next(web, NewYearActivity::class.java)
        // No permission is named: the permission screen closes at once.
        assertTrue(next(newYear, AcpActivity::class.java).isFinishing)
        newYear.newYearBinding.tvOpen.performClick()
        val date = next(newYear, YDateActivity::class.java)

        date.yDateBinding.tvOpen.performClick()
        assertPicture(next(date, ShanHeActivity::class.java), R.mipmap.ic_shan_he)
        date.yDateBinding.tvSelect.performClick()
        assertPicture(next(date, BalancedActivity::class.java), R.mipmap.ic_sport_111)
    }
}
