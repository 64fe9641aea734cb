package com.branorel.smart.ui.mine.feedback

import com.branorel.smart.base.ktx.hideKeyboard

/** What the submit button does to the screen before the checks: the keyboard goes away. */
fun setupViewsTask(activity: FeedbackSubmitActivity) {
    activity.runOnUiThread { activity.hideKeyboard() }
}
