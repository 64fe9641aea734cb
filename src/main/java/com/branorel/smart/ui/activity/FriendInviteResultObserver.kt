/*
 * Turns a friend invite result into user feedback: the loading dialog is closed, the code picks a
 * toast, and a success with agree true also opens the friend ranking screen.
 */
package com.branorel.smart.ui.activity

import android.content.Intent
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.friends.FriendRankingActivity
import com.branorel.smart.ui.friends.bean.InviteResult

class FriendInviteResultObserver(private val activity: MainActivity) : (InviteResult) -> Unit {
    override fun invoke(result: InviteResult) {
        // Dismissed before branching, so the dialog closes for every code.
        activity.dismissLoadingDialog()
        when (result.code) {
            // A success with agree false shows nothing.
            0 -> when (result.agree) {
                true -> {
                    showToast(activity.getString(R.string.lover_text_42), 0)
                    activity.startActivity(Intent(activity, FriendRankingActivity::class.java))
                }
                false -> {}
            }
            10404 -> showToast(activity.getString(R.string.qc_req_no_data), 0)
            70001 -> showToast(activity.getString(R.string.lover_text_26), 0)
            // Codes 70002 and 50012 share one message.
            70002, 50012 -> showToast(activity.getString(R.string.qc_text_272), 0)
            70004 -> showToast(activity.getString(R.string.lover_text_25), 0)
            else -> showToast(
                """${
                    activity.getString(R.string.lover_text_40)
                }[${result.code}]""", 0
            )
        }
    }
}
