package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.home.muslim.AnlaNameActivity
import com.branorel.smart.ui.home.muslim.MuslimMoreActivity
import com.branorel.smart.ui.home.muslim.MuslimRemindActivity
import com.branorel.smart.ui.home.muslim.PrayDirectionActivity
import com.branorel.smart.ui.home.muslim.QuranActivity

/**
 * The rows of the Muslim tools screen: 0 the prayer direction, 1 the prayer reminders, 2 the
 * names of Allah, 3 the Quran.
 */
class MuslimMoreClickListener(val activity: MuslimMoreActivity, val row: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val screen = when (row) {
            0 -> PrayDirectionActivity::class.java
            1 -> MuslimRemindActivity::class.java
            2 -> AnlaNameActivity::class.java
            else -> QuranActivity::class.java
        }
        activity.startActivity(Intent(activity, screen))
    }
}
