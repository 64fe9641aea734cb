/*
 * Maps an adapter entity to its itemType number as text, e.g. type 3 gives "3".
 */
package com.branorel.smart.ui.home.healthy

import com.chad.library.adapter.base.entity.MultiItemEntity

internal object ItemTypeLabel : (MultiItemEntity) -> CharSequence {
    override fun invoke(entity: MultiItemEntity): CharSequence {
        return entity.itemType.toString()
    }
}
