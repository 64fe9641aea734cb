/*
 * Handles clicks on the first-run profile screen, with the action fixed when each instance is
 * made. Action 0 moves the activity's pager back one page and then calls the adapter. Any other
 * action stores a default profile, clears the device nickname and opens goal setting with a
 * first-time marker.
 */
package com.realsil.sdk.bbpro.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity

class FirstProfileClickListener(
    val activity: FirstProfileActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            BACK_ACTION -> {
                // Pages 1 to 4 step back by one. On page 0, or any other value, the pager stays
                // where it is, but the adapter call below still runs.
                when (activity.currentPage) {
                    4 -> activity.binding.viewPager.setCurrentItem(3)
                    3 -> activity.binding.viewPager.setCurrentItem(2)
                    2 -> activity.binding.viewPager.setCurrentItem(1)
                    1 -> activity.binding.viewPager.setCurrentItem(0)
                }
                activity.adapter.g()
            }

            else -> {
                val bundle = Bundle()
                // GoalSettingActivity receives firstOrNot = 1 through the extras attached below.
                bundle.putInt("firstOrNot", 1)

                // Both calls run before the new activity is started.
                activity.viewModel.setDefaultProfile(0, 26, 175, 60)
                LargeDataHandler.getInstance().setDeviceNickName("")
                val intent = Intent(activity, GoalSettingActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

        }
    }


    companion object {
        private const val BACK_ACTION = 0
    }
}
