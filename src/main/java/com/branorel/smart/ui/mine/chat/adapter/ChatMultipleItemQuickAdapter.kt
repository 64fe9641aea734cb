/*
 * Multi-item list adapter for chat rows. It hands BaseMultiItemQuickAdapter a null initial data
 * list, and convert is where each holder would be bound to its MultiItemEntity.
 */
package com.branorel.smart.ui.mine.chat.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChatMultipleItemQuickAdapter protected constructor() :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    public override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
    }
}
