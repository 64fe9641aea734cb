/*
 * Binds MeetingTranslateModel rows for editing by showing only each item's source text, with no
 * translation, color or finish state.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.model.MeetingTranslateModel

class MeetingTranslateEditAdapter(
    layoutResId: Int,
    data: MutableList<MeetingTranslateModel>?
) : BaseQuickAdapter<MeetingTranslateModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: MeetingTranslateModel) {
        holder.setText(R.id.tv_src, item.srcContent)
    }
}
