/*
 * Orders ItemEntity values by ascending sortNumber through compareValues; equal numbers compare as
 * zero.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.home.drag.helper.ItemEntity

class MuslimCardSortComparator : Comparator<ItemEntity> {
    override fun compare(o1: ItemEntity, o2: ItemEntity): Int {
        return compareValues(o1.sortNumber, o2.sortNumber)
    }
}
