/*
 * Opens one of two Quran screens from the Quran activity: mode 0 starts the chapter list and any
 * other mode starts the collection list, each through an explicit intent with no extras.
 */
package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.home.muslim.QuranActivity
import com.branorel.smart.ui.home.muslim.QuranChapterListActivity
import com.branorel.smart.ui.home.muslim.QuranCollectionListActivity

class QuranLaunchClickListener(
    val activity: QuranActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.startActivity(Intent(activity, QuranChapterListActivity::class.java))
            else -> activity.startActivity(Intent(activity, QuranCollectionListActivity::class.java))
        }
    }
}
