/*
 * Sorts step records by date in descending order, because negating both dates reverses the
 * ascending result of compareValues.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.friends.model.FriendStepModel

class LoverDataHistoryComparator : Comparator<FriendStepModel> {

    override fun compare(o1: FriendStepModel, o2: FriendStepModel): Int {
        return compareValues(-o1.date, -o2.date)
    }
}
