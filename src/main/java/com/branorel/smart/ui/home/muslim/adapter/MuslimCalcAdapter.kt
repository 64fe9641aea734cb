/*
 * Binds each calculation method row from a MuslimCalcModel: its title, an optional subtitle and a
 * check image taken from its selected flag. To change the chosen method, update the models and
 * refresh the list.
 */
package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel

/** The calculation methods of the prayer times: name, description and a tick on the chosen one. */
class MuslimCalcAdapter(layoutResId: Int, data: MutableList<MuslimCalcModel>?) :
    BaseQuickAdapter<MuslimCalcModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: MuslimCalcModel) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_subtitle, item.subtitle)
        // A null or empty subtitle hides its line, so no blank gap is left.
        holder.setGone(R.id.tv_subtitle, item.subtitle.isNullOrEmpty())
        holder.setImageResource(R.id.iv_select, if (item.selected) R.mipmap.qc_check_on else R.mipmap.qc_check_off)
    }
}
