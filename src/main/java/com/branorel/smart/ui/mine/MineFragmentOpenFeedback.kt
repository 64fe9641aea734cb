/*
 * Click handler for a settings row that opens the feedback screen from the mine fragment.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.feedback.FeedbackActivity

class MineFragmentOpenFeedback(
    val fragment: MineFragment
) : QSettingItem.OnLSettingItemClick {

    override fun click() {
        fragment.startActivity<FeedbackActivity>()
    }

}
