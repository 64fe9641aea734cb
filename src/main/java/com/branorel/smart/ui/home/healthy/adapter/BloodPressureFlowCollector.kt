/*
 * Bridges a flow of LastBloodPressureItem values to the blood pressure card. Each emitted item is
 * bundled with the card's date label, value label, chart and two layouts into a
 * BloodPressureUiUpdate. That update is then passed to ktxRunOnUi on the scope this collector was
 * built with.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.view.QBloodPressureChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class BloodPressureFlowCollector(
    private val scope: CoroutineScope,
    private val date: TextView,
    private val bpValue: TextView,
    private val bpChart: QBloodPressureChartHomeView,
    private val noData: ConstraintLayout,
    private val showView: ConstraintLayout
) : FlowCollector<LastBloodPressureItem> {

    /**
     * A fresh update object is built per emission, so each call works only with the item it was
     * given and keeps no state from earlier emissions.
     */
    override suspend fun emit(value: LastBloodPressureItem) {
        val action = BloodPressureUiUpdate(
            date, value, bpValue, bpChart, noData, showView
        )
        scope.ktxRunOnUi(action)
    }
}
