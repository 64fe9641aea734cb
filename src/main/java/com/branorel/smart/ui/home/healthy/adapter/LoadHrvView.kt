/*
 * Loads the last HRV reading by collecting the flow from queryLastHrv with an HrvViewCollector
 * bound to this scope, so every emission updates the given views; the call suspends until that
 * flow completes.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QHrvChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastHrvItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadHrvView(
    healthHeart: LastHrvItem,
    dateView : TextView,
    valueView: TextView,
    rangeView : TextView,
    chart : QHrvChartHomeView ,
    noDataView:ConstraintLayout,
    showView : androidx.constraintlayout.widget.ConstraintLayout
){
    healthHeart.queryLastHrv().collect(HrvViewCollector(this,dateView,valueView,rangeView,chart,noDataView,showView))
}
