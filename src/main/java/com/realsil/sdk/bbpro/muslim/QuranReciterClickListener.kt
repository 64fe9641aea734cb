package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.home.muslim.QuranReciterListActivity

/** The Quran screen's volume row: opens the reciter list from the row's own context. */
class QuranReciterClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, QuranReciterListActivity::class.java))
    }
}
