/*
 * Orders heart chart data points by time, earliest first, so sorting with it gives chronological
 * chart points.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.view.QHeartLineChartView

class QueryHeartDetailComparator<T> : Comparator<QHeartLineChartView.HeartDataBean> {

    override fun compare(o1: QHeartLineChartView.HeartDataBean, o2: QHeartLineChartView.HeartDataBean): Int {
        return compareValues(o1.time, o2.time)
    }

}
