package com.branorel.smart.ui.device.touch

import android.view.View
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.branorel.smart.ui.device.touch.bean.PopSelectBean

/**
 * A choice in the touch screen's count popup: the row's position + 1 becomes the count shown, and
 * the popup closes.
 */
class PopItemClickListener(
    private val activity: TouchActivity,
    private val popupWindow: PopupWindow
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as PopSelectBean
        activity.count = item.position + 1
        RefreshPopText(activity)
        popupWindow.dismiss()
    }
}
