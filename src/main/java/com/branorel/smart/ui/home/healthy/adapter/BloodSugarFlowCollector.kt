/*
 * Bridges a flow of LastBloodSugarItem values to the blood sugar card. Each emitted item is
 * wrapped with the card's two layouts, date label, value label, chart and range label into a
 * BloodSugarUiUpdate. That update is then passed to ktxRunOnUi on the stored scope.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.view.QBloodSugarLineChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class BloodSugarFlowCollector(
    private val scope: CoroutineScope,
    private val showView: ConstraintLayout,
    private val noData: ConstraintLayout,
    private val date: TextView,
    private val sugarValue: TextView,
    private val sugarView: QBloodSugarLineChartHomeView,
    private val range: TextView
) : FlowCollector<LastBloodSugarItem> {

    /**
     * The constructor argument order here differs from this collector's own field order and must
     * match BloodSugarUiUpdate's parameters.
     */
    override suspend fun emit(value: LastBloodSugarItem) {
        val action = BloodSugarUiUpdate(
            value, showView, noData, date, sugarValue, sugarView, range
        )
        scope.ktxRunOnUi(action)
    }
}
