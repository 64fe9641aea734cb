/*
 * Suspends while it collects the item's latest blood sugar flow into a BloodSugarFlowCollector.
 * The receiver scope is passed along, so each emission is applied to the card's views through
 * ktxRunOnUi on that scope.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QBloodSugarLineChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateBloodSugar(
    item: LastBloodSugarItem,
    showView: ConstraintLayout,
    noData: ConstraintLayout,
    date: TextView,
    sugarValue: TextView,
    sugarView: QBloodSugarLineChartHomeView,
    range: TextView
) {
    // The caller stays suspended until queryLastBloodSugar completes, and every item it emits
    // repaints the same views.
    item.queryLastBloodSugar().collect(
        BloodSugarFlowCollector(
            this, showView, noData, date, sugarValue, sugarView, range
        )
    )
}
