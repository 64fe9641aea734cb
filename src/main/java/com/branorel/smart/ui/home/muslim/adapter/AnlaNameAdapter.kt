/*
 * Binds name entities into list rows. A full bind writes the star icon and an index-prefixed name
 * chosen by the device language, while a payload bind can refresh just the star.
 */
package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import java.util.Locale

class AnlaNameAdapter :
    BaseQuickAdapter<AnlaNameEntity, BaseViewHolder>(R.layout.item_anla_name_list) {
    override fun convert(holder: BaseViewHolder, item: AnlaNameEntity) {
        holder.setImageResource(
            R.id.iv_collection,
            if (item.collection) R.mipmap.ic_star_on else R.mipmap.ic_star_un
        )
        holder.setText(
            R.id.tv_name, "${item.index}." + when {
                // The default locale is read on every bind and checked in the order zh, en, ar,
                // and any other language falls back to the English name, so index 7 under a French
                // locale shows "7." plus englishName.
                Locale.getDefault().language.startsWith("zh") -> item.chineseName
                Locale.getDefault().language.startsWith("en") -> item.englishName
                Locale.getDefault().language.startsWith("ar") -> item.arabicName
                else -> item.englishName
            }
        )


    }

    override fun convert(holder: BaseViewHolder, item: AnlaNameEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains("collection")) {
            holder.setImageResource(
                R.id.iv_collection,
                if (item.collection) R.mipmap.ic_star_on else R.mipmap.ic_star_un
            )
        }
    }


}
