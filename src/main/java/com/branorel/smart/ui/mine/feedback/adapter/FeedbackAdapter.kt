/*
 * Binds a list of FeedbackEntity items to recycler rows, putting each entry's content text into
 * the row's tv_feedback_name view.
 */
package com.branorel.smart.ui.mine.feedback.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.FeedbackEntity
import com.branorel.smart.ui.mine.feedback.FeedbackActivity

class FeedbackAdapter(activity: FeedbackActivity,
                      data: ArrayList<FeedbackEntity>) :
    BaseQuickAdapter<FeedbackEntity, BaseViewHolder>(R.layout.recycleview_item_feedback, data) {
    override fun convert(holder: BaseViewHolder, item: FeedbackEntity) {
        holder.setText(R.id.tv_feedback_name, item.content)
    }
}
