/*
 * Binds SelectLanguageModel rows with display and native language names. Both are colored
 * main_nv_select when checked, and otherwise heart_common_1 and color_A8A8A8, with the check icon
 * swapped to match. Styling comes only from checked, so a selection change shows only after the
 * affected rows are rebound.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.model.SelectLanguageModel

class SelectLanguageAdapter(layoutResId: Int, data: MutableList<SelectLanguageModel>?) :
    BaseQuickAdapter<SelectLanguageModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SelectLanguageModel) {
        holder.setText(R.id.tv_name, item.language.displayName)
        holder.setText(R.id.tv_name_1, item.language.nativeName)
        holder.setTextColorFromRes(R.id.tv_name, if (item.checked) R.color.main_nv_select else R.color.heart_common_1)
        holder.setTextColorFromRes(R.id.tv_name_1, if (item.checked) R.color.main_nv_select else R.color.color_A8A8A8)
        holder.setImageResource(
            R.id.iv_checked,
            if (item.checked) R.mipmap.ic_recording_setting_checked else R.mipmap.ic_recording_setting_checked_off
        )
    }
}
