/*
 * Orders heart-rate detail beans by timestamp, newest first, because o2's timestamp is compared
 * against o1's.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

class QueryHeartRateByDateComparator<T>: Comparator<HeartRateDetailBean> {

    override fun compare(o1: HeartRateDetailBean, o2: HeartRateDetailBean): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }

}
