package com.branorel.smart.ui.mine.ai_analysis

import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The stored analyses of the history screen: a row's title is the analysis day and its score; its
 * text shows while the row is open (AiAnalyzeEntity.isOpen, flipped from the title or arrow).
 */
class AiAnalysisHistoryAdapter :
    BaseQuickAdapter<AiAnalyzeEntity, BaseViewHolder>(R.layout.item_ai_analysis_history) {
    override fun convert(holder: BaseViewHolder, item: AiAnalyzeEntity) {
        holder.setText(R.id.tv_title, context.getString(R.string.ai_history_title, item.dateStr, item.score))
        holder.setText(R.id.tv_content, item.content)
        holder.setGone(R.id.tv_content, !item.isOpen)
        holder.getView<android.widget.ImageView>(R.id.iv_tag_arrow).rotation = if (item.isOpen) 90f else 0f
    }
}
