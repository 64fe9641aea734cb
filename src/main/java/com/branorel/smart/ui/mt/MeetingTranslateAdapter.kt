/*
 * Shows live recognition as rows of MeetingTranslateModel, in one of two modes chosen by
 * isDstOnly. updateTranslation either appends a row or rewrites the unfinished last row. When it
 * rewrites, it asks for a partial rebind with the "srcContent" payload, and the payload convert
 * answers by updating only text, color and visibility on the existing views.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.model.MeetingTranslateModel

class MeetingTranslateAdapter : BaseQuickAdapter<MeetingTranslateModel, BaseViewHolder>(
    R.layout.item_recording_translate
) {

    /**
     * When true, rows show only the translated text. Changing it affects rows only as they are
     * bound again.
     */
    var isDstOnly = false

    override fun convert(holder: BaseViewHolder, item: MeetingTranslateModel) {
        // In dst-only mode the source is hidden, and the translation is hidden while empty.
        // Otherwise the source shows, colored by isFinish, and the translation stays hidden.
        if (isDstOnly) {
            holder.setGone(R.id.tv_src, true)
            holder.setGone(R.id.tv_dst, item.dstContent.isEmpty())
            holder.setText(R.id.tv_dst, item.dstContent)
        } else {
            holder.setGone(R.id.tv_src, false)
            holder.setGone(R.id.tv_dst, true)
            holder.setTextColorFromRes( R.id.tv_src, if (item.isFinish) R.color.heart_common_1 else R.color.main_nv_select)
            holder.setText(R.id.tv_src, item.srcContent)
            holder.setText(R.id.tv_dst, item.dstContent)
        }
    }

    /**
     * A recognized piece: it replaces the last row while that row is unfinished, else it starts a
     * new row.
     */
    fun updateTranslation(src: String, dst: String, finish: Boolean) {
        // An empty list or a finished last row starts a new row whose id is the current time in
        // milliseconds as a string.
        val last = data.lastOrNull()
        if (last == null || last.isFinish) {
            addData(MeetingTranslateModel(System.currentTimeMillis().toString(), src, dstContent = dst, isFinish = finish))
            return
        }
        last.srcContent = src
        last.dstContent = dst
        last.isFinish = finish
        // The position adds headerLayoutCount because adapter positions count headers, so with one
        // header and five items it is 5.
        notifyItemChanged(data.size - 1 + headerLayoutCount, "srcContent")
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MeetingTranslateModel,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)

        // Only the "srcContent" payload is handled here, and it reapplies the mode rules of the
        // full convert.
        if (payloads.contains("srcContent")) {
            holder.setTextColorFromRes(R.id.tv_src, if (item.isFinish) R.color.heart_common_1 else R.color.main_nv_select)
            if (isDstOnly) {
                holder.setGone(R.id.tv_src, true)
                holder.setGone(R.id.tv_dst, item.dstContent.isEmpty())
                holder.setText(R.id.tv_dst, item.dstContent)
            } else {
                holder.setGone(R.id.tv_src, false)
                holder.setGone(R.id.tv_dst, true)
                holder.setText(R.id.tv_src, item.srcContent)
            }
        }
    }
}
