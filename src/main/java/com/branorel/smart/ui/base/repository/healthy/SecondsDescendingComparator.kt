/*
 * Orders blood sugar detail beans by seconds, largest first: the arguments are swapped, so 200
 * sorts before 100.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.home.bloodsugar.bean.BloodSugarDetailBean

internal class SecondsDescendingComparator : Comparator<BloodSugarDetailBean> {
    override fun compare(first: BloodSugarDetailBean, second: BloodSugarDetailBean): Int {
        return compareValues(second.seconds, first.seconds)
    }
}
