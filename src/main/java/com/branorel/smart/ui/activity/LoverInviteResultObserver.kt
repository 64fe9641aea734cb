/*
 * Turns a lover invite result into user feedback: the loading dialog is closed, then the code
 * picks a toast. On code 0 with the activity's pendingFlag set, it also posts a
 * RefreshLoverSpaceEvent and opens the lover space screen.
 */
package com.branorel.smart.ui.activity

import android.content.Intent
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.friends.bean.InviteResult
import com.branorel.smart.ui.friends.event.RefreshLoverSpaceEvent
import org.greenrobot.eventbus.EventBus

class LoverInviteResultObserver(private val activity: MainActivity) : (InviteResult) -> Unit {
    override fun invoke(result: InviteResult) {
        activity.dismissLoadingDialog()
        when (result.code) {
            0 -> {
                // When pendingFlag is false, a success shows nothing and posts no event.
                if (activity.pendingFlag) {
                    showToast(activity.getString(R.string.lover_text_42), 0)
                    EventBus.getDefault().post(RefreshLoverSpaceEvent())
                    activity.startActivity(Intent(activity, LoverSpaceActivity::class.java))
                }
            }
            10404 -> showToast(activity.getString(R.string.qc_req_no_data), 0)
            70001 -> showToast(activity.getString(R.string.lover_text_26), 0)
            70004 -> showToast(activity.getString(R.string.lover_text_25), 0)
            70007 -> showToast(activity.getString(R.string.lover_text_41), 0)
            else -> showToast(
                """${
                    activity.getString(R.string.lover_text_40)
                }[${result.code}]""", 0
            )
        }
    }
}
