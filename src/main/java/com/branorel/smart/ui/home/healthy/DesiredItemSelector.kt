/*
 * Predicate that keeps only ItemEntity entries marked as checked.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.ui.home.drag.helper.ItemEntity

internal object DesiredItemSelector : (ItemEntity) -> Boolean {
    override fun invoke(p1: ItemEntity): Boolean {
        return p1.isChecked
    }
}
