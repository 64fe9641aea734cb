/*
 * Suspends while it collects the item's latest blood pressure flow into a
 * BloodPressureFlowCollector. The receiver scope is passed along, so each emission is applied to
 * the card through ktxRunOnUi on that scope.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QBloodPressureChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateBloodPressure(
    item: LastBloodPressureItem,
    date: TextView,
    bpValue: TextView,
    bpChart: QBloodPressureChartHomeView,
    noData: ConstraintLayout,
    showView: ConstraintLayout
) {

    // collect returns only when the flow completes, so the caller stays suspended for as long as
    // queryLastBloodPressure keeps emitting.
    item.queryLastBloodPressure().collect(
        BloodPressureFlowCollector(
            this, date, bpValue, bpChart, noData, showView
        )
    )
}
