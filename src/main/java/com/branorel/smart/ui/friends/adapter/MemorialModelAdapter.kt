/*
 * Binds MemorialModel entries to memorial rows, showing the event text, its formatted date and a
 * day-difference count.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.util.getDaysDifference

class MemorialModelAdapter : BaseQuickAdapter<MemorialModel, BaseViewHolder>(R.layout.item_lover_memorial, null) {

    override fun convert(holder: BaseViewHolder, item: MemorialModel) {
        holder.setText(R.id.tv_name, item.eventData)
        // eventDate is wrapped in a DateUtil so it can be passed to formatDateUtil with a null
        // second argument.
        val util = DateUtil(item.eventDate, false)
        holder.setText(R.id.tv_date, DisplayDateFormatter.formatDateUtil(util, null))
        // The count shown is whatever getDaysDifference returns for eventDate, rendered as text.
        holder.setText(R.id.tv_day, getDaysDifference(item.eventDate).toString())
    }
}
