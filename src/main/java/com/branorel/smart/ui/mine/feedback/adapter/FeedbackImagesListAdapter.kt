/*
 * Shows picked feedback images as thumbnails loaded from local file paths, each with a delete
 * button. Pressing delete drops that image from the list, redraws the whole list and then
 * publishes the removed item's former index through position, so an observer can react to each
 * removal.
 */
package com.branorel.smart.ui.mine.feedback.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mine.feedback.bean.FeedbackImageBean

class FeedbackImagesListAdapter(context: Context) :
    BaseQuickAdapter<FeedbackImageBean, BaseViewHolder>(R.layout.recycleview_item_feedback_image) {
    /**
     * Starts at 0 before any removal, so an observer attached early receives 0 even though nothing
     * was deleted.
     */
    val position: MutableLiveData<Int> = MutableLiveData(0)

    override fun convert(holder: BaseViewHolder, item: FeedbackImageBean) {
        val feedbackImage = holder.getView<ImageView>(R.id.image_feedback_image)
        val deleteBtn: View = holder.getView<ImageView>(R.id.image_delete)
        Glide.with(context).load("file://" + item.path).into(feedbackImage)
        deleteBtn.setOnClickListener { v: View? ->
            run {
                // remove the clicked image and report its former position
                val p = getItemPosition(item)
                // The index is read before removing, because the item cannot be found in the list
                // afterwards.
                remove(item)
                notifyDataSetChanged()
                p.let { position.value = it }
            }
        }
    }
}
