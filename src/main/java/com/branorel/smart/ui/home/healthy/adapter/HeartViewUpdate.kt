/*
 * Starts the heart-rate card update: invoke takes the flow from queryLastHeartRate on the
 * LastHeartItem and collects it with a HeartFlowCollector bound to the card's views.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QHomeHeartLineChartView
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import kotlinx.coroutines.CoroutineScope

class HeartViewUpdate(
    private val item: LastHeartItem,
    private val date: TextView,
    private val value: TextView,
    private val chart: QHomeHeartLineChartView,
    private val noData: ConstraintLayout,
    private val showView: ConstraintLayout,
    private val range: TextView
) {
    /**
     * Suspends until the flow completes. The date, value, chart, noData, showView and range views
     * are passed in the order that HeartFlowCollector's constructor expects.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = item.queryLastHeartRate()
        flow.collect(
            HeartFlowCollector(
                scope,
                date,
                value,
                chart,
                noData,
                showView,
                range
            )
        )
    }
}
