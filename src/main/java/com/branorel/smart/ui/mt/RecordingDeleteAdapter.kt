/*
 * Binds RecordingDeleteItem rows with the file name, a duration from record.length divided by
 * 32000 with integer division (so 96000 shows 3 seconds), and a checked or unchecked icon taken
 * from the wrapper's selected flag.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R

class RecordingDeleteAdapter(layoutResId: Int, data: MutableList<RecordingDeleteItem>?) :
    BaseQuickAdapter<RecordingDeleteItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: RecordingDeleteItem) {
        val record = item.record
        holder.setText(R.id.tv_name, record.fileName)
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull(record.length / 32000))
        holder.setImageResource(
            R.id.iv_checked,
            if (item.selected) R.mipmap.ic_recording_setting_checked else R.mipmap.ic_recording_setting_checked_off
        )
    }
}
