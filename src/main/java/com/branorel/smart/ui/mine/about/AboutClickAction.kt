/*
 * Routes clicks on the about screen's rows. Two rows open WebActivity with a "url" extra, and the
 * second also passes a "title" from a string resource. The debug entry counts taps in shared
 * fields on AboutActivity and opens DebugActivity once the count reaches tapLimit.
 */
package com.branorel.smart.ui.mine.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.branorel.smart.ui.mine.privacy.WebActivity
import com.branorel.smart.ui.mine.privacy.getPrivacyUrl
import java.util.Timer

internal class AboutClickAction(
    private val aboutActivity: AboutActivity
) : (View) -> Unit {
	override fun invoke(v: View) {
		if (v == this.aboutActivity.binding.privacyItem) {
			val bundle1 = Bundle()
			bundle1.putString("url", getPrivacyUrl())
			val content = this.aboutActivity
			content.startActivity(Intent(content, WebActivity::class.java).setFlags(1).putExtras(bundle1))
			return
		}

		if (v == this.aboutActivity.binding.userAgreementItem) {
			val bundle2 = Bundle()
			val context: Context = this.aboutActivity
			bundle2.putString("url", "https://api.app.example/use_pricavy.html")
			bundle2.putString("title", context.getString(com.branorel.smart.R.string.china_qwatch_pro_4))
			val content = this.aboutActivity
			content.startActivity(Intent(content, WebActivity::class.java).setFlags(1).putExtras(bundle2))
			return
		}

		// Repeated taps before the reset timer fires open the debug screen
		if (v == this.aboutActivity.binding.debugEntry) {
			// The first tap arms the counter, sets tapCount to 1 and starts a Timer that runs
			// TapResetTask 2000 ms later; tapCount grows only on taps after arming.
			if (!aboutActivity.tapArmed) {
				aboutActivity.tapArmed = true
				aboutActivity.tapCount = 1
				Timer().schedule(TapResetTask(aboutActivity), 2000L)
				return
			}
			aboutActivity.tapCount++
			if (aboutActivity.tapCount == aboutActivity.tapLimit) {
				aboutActivity.tapArmed = false
				aboutActivity.tapCount = 0
				aboutActivity.startActivity(Intent(aboutActivity, DebugActivity::class.java))
				return
			}
		}
	}
}
