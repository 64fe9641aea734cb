/*
 * Sorts friend step entries by step count, highest first.
 */
package com.branorel.smart.ui.friends

import com.branorel.smart.ui.friends.model.FriendStepModel

class PreviewRankingComparator : Comparator<FriendStepModel> {
    override fun compare(o1: FriendStepModel, o2: FriendStepModel): Int {
        // For 500 vs 300, -500 < -300, so 500 sorts first.
        return compareValues(-o1.step, -o2.step)
    }
}
