package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel

/** The custom praise goals (a count each); the chosen one is ticked, each row can be deleted. */
class CustomerPraiseAdapter(layoutResId: Int, data: MutableList<MuslimCalcModel>?) :
    BaseQuickAdapter<MuslimCalcModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: MuslimCalcModel) {
        holder.setText(R.id.tv_title, item.title)
        holder.setImageResource(R.id.iv_select, if (item.selected) R.mipmap.qc_check_on else R.mipmap.qc_check_off)
    }
}
