/*
 * Binds RecordingListItem rows with the file name, a duration computed as record.length divided by
 * 32000, and an import control whose visibility, label and enabled state follow the item's flags.
 */
package com.branorel.smart.ui.mt

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.getStringRes

class RecordingAdapter : BaseQuickAdapter<RecordingListItem, BaseViewHolder>(
    R.layout.item_audio_list
) {
    override fun convert(holder: BaseViewHolder, item: RecordingListItem) {
        val record = item.record
        holder.setText(R.id.tv_name, record.fileName)
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull(record.length / 32000))
        // Transcribed items show the enter arrow and hide the import control, and other items do
        // the reverse.
        holder.setGone(R.id.iv_enter, !item.transcribed)
        holder.setGone(R.id.tv_import, item.transcribed)
        // Importing takes priority over imported. At progress 40 the label is the qc_mt_8 text
        // followed by " 40%". Otherwise it is qc_mt_15 if imported, else qc_mt_6.
        holder.setText(R.id.tv_import, if (item.importing) getStringRes(R.string.qc_mt_8) + " " + item.importProgress + "%"
            else if (item.imported) getStringRes(R.string.qc_mt_15)
            else getStringRes(R.string.qc_mt_6)
        )
        // The import control is disabled while importing, so it can't be tapped again mid-import.
        holder.getView<View>(R.id.tv_import).isEnabled = !item.importing
    }
}
