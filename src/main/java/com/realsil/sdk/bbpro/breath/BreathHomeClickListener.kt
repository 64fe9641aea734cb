/*
 * Opens the breath record screen on every click. Both branches build the same intent with no
 * extras, so the action value does not change the result.
 */
package com.realsil.sdk.bbpro.breath

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.breath.BreathHomeActivity
import com.branorel.smart.ui.breath.BreathRecordActivity

class BreathHomeClickListener(
    private val activity: BreathHomeActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.startActivity(Intent(activity, BreathRecordActivity::class.java).putPairExtras())
            else -> activity.startActivity(Intent(activity, BreathRecordActivity::class.java).putPairExtras())
        }
    }
}
