package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MuslinEditDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.muslim.CustomerGoalStartActivity
import com.branorel.smart.ui.home.muslim.CustomerPraiseHistoryActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalCustomerActivity
import com.realsil.sdk.bbpro.a8.CallbackDispatcher

/**
 * Taps of the custom goal list: mode 0 (title bar icon) opens the praise history, mode 1 (the
 * button under the list) starts counting toward the selected goal, mode 2 (the header's add icon)
 * asks for a new goal, which CallbackDispatcher case 14 adds and sends to the ring.
 */
class MuslimGoalCustomerClickListener(
    private val activity: MuslimGoalCustomerActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.startActivity(Intent(activity, CustomerPraiseHistoryActivity::class.java))
            1 -> {
                val goal = activity.mAdapter.data.getOrNull(activity.selectedPosition)
                if (goal == null) {
                    showToast(activity.getString(R.string.qc_muslim_84), 0)
                    return
                }
                activity.startActivity(
                    Intent(activity, CustomerGoalStartActivity::class.java)
                        .putExtra("temp_target_num", goal.title.toIntOrNull() ?: 0)
                        .putExtra("temp_target_index", activity.selectedPosition)
                )
            }
            else -> MuslinEditDialog(activity, "").apply {
                this.listener = CallbackDispatcher(activity, 14)
            }.show()
        }
    }
}
