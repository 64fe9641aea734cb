/*
 * Renders one row per day of praise history, and each row holds its own nested list of that day's
 * sessions drawn by CustomerPraiseHistorySubAdapter.
 */
package com.branorel.smart.ui.home.muslim.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.home.muslim.bean.DayCustomerPraiseModel

class CustomerPraiseHistoryAdapter(layoutResId: Int, data: MutableList<DayCustomerPraiseModel>?) :
    BaseQuickAdapter<DayCustomerPraiseModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: DayCustomerPraiseModel) {

        // The count shown is the model's stored totalCount followed by a unit string, and it is
        // not summed from data here.
        holder.setText(
            R.id.tv_count, item.totalCount.toString() + getStringRes(R.string.qc_muslim_77)
        )
        val dateUtil = DateUtil(item.dayTime, false)
        holder.setText(R.id.tv_date, DisplayDateFormatter.formatDate(dateUtil))
        val rv = holder.getView<RecyclerView>(R.id.rcy_item)
        // A new sub adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous day's sessions, and the null initial list is filled by setList right
        // after.
        val subAdapter = CustomerPraiseHistorySubAdapter(
            R.layout.item_praise_cutomer_history_sub, null
        )
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = subAdapter
        subAdapter.setList(item.data)
    }
}
