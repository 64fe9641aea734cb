/*
 * Receives each LastHeartItem from the heart-rate flow and renders it: each value becomes a
 * HeartRangeRender with the card's date, value, chart, layout and range views, and that render is
 * run through the scope's ktxRunOnUi.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.view.QHomeHeartLineChartView
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the views and the scope and keeps no state between emissions, so one instance can
 * take any number of values.
 */
class HeartFlowCollector(
    private val scope: CoroutineScope,
    private val dateView: TextView,
    private val valueView: TextView,
    private val chartView: QHomeHeartLineChartView,
    private val noDataLayout: ConstraintLayout,
    private val showLayout: ConstraintLayout,
    private val rangeView: TextView
) : FlowCollector<LastHeartItem> {
    override suspend fun emit(value: LastHeartItem) {
        scope.ktxRunOnUi(
            HeartRangeRender(
                value,
                dateView,
                valueView,
                chartView,
                noDataLayout,
                showLayout,
                rangeView
            )
        )
    }
}
