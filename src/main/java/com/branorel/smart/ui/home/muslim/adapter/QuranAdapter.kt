/*
 * Lists Quran entries by their language-specific title and shows a collection marker only for
 * entries flagged isCollection.
 */
package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.home.muslim.vm.getQuranTitleByLanguage

class QuranAdapter : BaseQuickAdapter<QuranEntity, BaseViewHolder>(R.layout.item_quran_title_list) {
    override fun convert(holder: BaseViewHolder, item: QuranEntity) {

        holder.setText(R.id.tv_name, getQuranTitleByLanguage(item))
        // setGone with true hides the marker, so uncollected rows do not show it.
        holder.setGone(R.id.iv_collection_status, !item.isCollection)
    }


}
