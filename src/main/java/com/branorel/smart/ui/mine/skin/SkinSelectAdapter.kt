/*
 * Binds each SkinSelectBean to an item_skin_select row, showing its sample and marking the skin
 * that is in use.
 */
package com.branorel.smart.ui.mine.skin

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mine.skin.bean.SkinSelectBean

/** The skin samples; the one in use carries the check mark. */
class SkinSelectAdapter(data: MutableList<SkinSelectBean>) :
    BaseQuickAdapter<SkinSelectBean, BaseViewHolder>(R.layout.item_skin_select, data) {

    /**
     * Runs for each bound row. The background comes from the bean's drawable, and iv_check is
     * visible only when selected is true.
     */
    override fun convert(holder: BaseViewHolder, item: SkinSelectBean) {
        holder.setBackgroundResource(R.id.skin_item, item.background)
        holder.setVisible(R.id.iv_check, item.selected)
    }
}
