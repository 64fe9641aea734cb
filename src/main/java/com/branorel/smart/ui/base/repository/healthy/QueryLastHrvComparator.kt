/*
 * Orders HRV home-chart points by their minute field, earliest first, using compareValues.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.view.QHrvChartHomeView

class QueryLastHrvComparator:Comparator<QHrvChartHomeView.BpDataBean>{
    override fun compare(o1: QHrvChartHomeView.BpDataBean, o2: QHrvChartHomeView.BpDataBean): Int {
        return compareValues(o1.minute, o2.minute)
    }

}
