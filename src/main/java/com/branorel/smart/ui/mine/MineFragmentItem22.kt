/*
 * Opens GuideActivity when the row is tapped, and does nothing if the fragment has no activity
 * attached.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.guide.GuideActivity

class MineFragmentItem22(private val fragment: MineFragment) : QSettingItem.OnLSettingItemClick {

    override fun click() {
        fragment.activity?.let {
            fragment.startActivity(Intent(it, GuideActivity::class.java))
        }
    }
}
