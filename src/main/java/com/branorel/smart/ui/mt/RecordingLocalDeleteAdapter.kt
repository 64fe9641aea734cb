/*
 * Binds RecordEntity rows with the file name, a duration from length divided by 32000, and a check
 * icon read from the entity's own isChecked flag. Toggling selection therefore means changing the
 * entity and rebinding its row, unlike the wrapper used by RecordingDeleteAdapter.
 */
package com.branorel.smart.ui.mt

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R

class RecordingLocalDeleteAdapter(layoutResId: Int, data: MutableList<RecordEntity>?) :
    BaseQuickAdapter<RecordEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: RecordEntity) {
        holder.setText(R.id.tv_name, item.fileName)
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull(item.length / 32000))
        val ivChecked = holder.getView<ImageView>(R.id.iv_checked)
        ivChecked.setImageResource(
            if (item.isChecked) R.mipmap.ic_recording_setting_checked
            else R.mipmap.ic_recording_setting_checked_off
        )
    }
}
