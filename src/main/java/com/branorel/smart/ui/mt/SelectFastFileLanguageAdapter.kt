/*
 * Binds SelectFastFileLanguageModel rows showing a language's display name and native name. The
 * checked flag drives all styling: both names use main_nv_select when checked. Otherwise the
 * display name uses heart_common_1 and the native name color_A8A8A8, and the icon switches between
 * the checked and unchecked images to match. Selection is not changed here, so callers update
 * checked and rebind.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.model.SelectFastFileLanguageModel

class SelectFastFileLanguageAdapter(layoutResId: Int, data: MutableList<SelectFastFileLanguageModel>?) :
    BaseQuickAdapter<SelectFastFileLanguageModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SelectFastFileLanguageModel) {
        holder.setText(R.id.tv_name, item.language.displayName)
        holder.setText(R.id.tv_name_1, item.language.nativeName)
        if (item.checked) {
            holder.setTextColorFromRes( R.id.tv_name, R.color.main_nv_select)
        } else {
            holder.setTextColorFromRes(R.id.tv_name, R.color.heart_common_1)
        }
        holder.setTextColorFromRes(R.id.tv_name_1, if (item.checked) R.color.main_nv_select else R.color.color_A8A8A8)
        holder.setImageResource(
            R.id.iv_checked,
            if (item.checked) R.mipmap.ic_recording_setting_checked else R.mipmap.ic_recording_setting_checked_off
        )
    }
}
