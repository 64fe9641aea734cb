/*
 * Toggles a push entry when a row is tapped. It casts the host activity by pageType: 0 means
 * MessagePushActivity and any other value means OtherSoftwareActivity, and a mismatched pairing
 * throws ClassCastException. Each branch flips checked on the item in place, saves it, then
 * redraws the whole list.
 */
package com.branorel.smart.ui.device.push.msg

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.me.push.bean.SoftwarePush

class PushItemClickListener(
    private val activity: BaseActivity,
    private val pageType: Int
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // 0: list of MessagePushActivity, otherwise list of OtherSoftwareActivity
        when (pageType) {
            0 -> {
                val activity = activity as MessagePushActivity
                // position indexes the view model's list directly, so the adapter must show that
                // same list in the same order.
                val item =
                    activity.viewModel.softwarePushList[position]
                item.checked = !item.checked
                activity.viewModel.saveBean(item)
                activity.adapter.notifyDataSetChanged()


            }

            else -> {
                val activity = activity as OtherSoftwareActivity
                val item = activity.viewModel.softwareList[position]
                item.checked = !item.checked
                activity.viewModel.ktxRunOnBgSingle(OtherSoftwareViewModelSaveBean(item))
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
