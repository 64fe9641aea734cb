/*
 * Binds RecordEntity rows with only the file name and a duration from length divided by 32000.
 * Integer division drops any remainder, so 47999 shows as 1.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R

class RecordingWifiAdapter(layoutResId: Int, data: MutableList<RecordEntity>?) :
    BaseQuickAdapter<RecordEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: RecordEntity) {
        holder.setText(R.id.tv_name, item.fileName)
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull(item.length / 32000))
    }
}
