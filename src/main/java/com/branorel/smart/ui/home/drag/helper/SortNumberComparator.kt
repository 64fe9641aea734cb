/*
 * Orders items by ascending sortNumber; every compared value must be an ItemEntity.
 */
package com.branorel.smart.ui.home.drag.helper

import java.util.Comparator

class SortNumberComparator<T : Any> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as ItemEntity).sortNumber,
            (o2 as ItemEntity).sortNumber,
        )
    }
}
