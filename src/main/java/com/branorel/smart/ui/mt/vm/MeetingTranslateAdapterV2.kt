/*
 * Binds one translation row per MeetingTranslateModel: the source text goes in tv_src with a fixed
 * colour, and the translation goes in tv_dst, which is hidden when empty. The payload overload
 * repeats the same full bind only when the payloads include "srcContent". That lets a caller
 * refresh one row's text through a partial update.
 */
package com.branorel.smart.ui.mt.vm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.setTextColorFromRes
import com.branorel.smart.ui.mt.model.MeetingTranslateModel

class MeetingTranslateAdapterV2(layoutResId: Int, data: MutableList<MeetingTranslateModel>?) :
    BaseQuickAdapter<MeetingTranslateModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: MeetingTranslateModel) {
        holder.setGone(R.id.tv_dst, item.dstContent.isEmpty())
        holder.setTextColorFromRes(
            R.id.tv_src,
            R.color.heart_common_1
        )
        holder.setText(R.id.tv_src, item.srcContent)
        holder.setText(R.id.tv_dst, item.dstContent)
    }

    override fun convert(holder: BaseViewHolder, item: MeetingTranslateModel, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        // Payloads without "srcContent" leave the row's views as they are.
        if (payloads.contains("srcContent")) {
            holder.setTextColorFromRes(
                R.id.tv_src,
                R.color.heart_common_1
            )
            holder.setGone(R.id.tv_dst, item.dstContent.isEmpty())
            holder.setText(R.id.tv_src, item.srcContent)
            holder.setText(R.id.tv_dst, item.dstContent)
        }
    }
}
