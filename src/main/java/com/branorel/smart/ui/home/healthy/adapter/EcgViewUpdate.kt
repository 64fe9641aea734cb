/*
 * Loads the latest ECG record for a home-screen card. invoke asks the item for a flow and collects
 * it with the collector that ecgCollector builds from the scope, layouts, text views and adapter.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.ECGScrollView
import com.branorel.smart.ui.home.healthy.bean.LastEcgItem
import kotlinx.coroutines.CoroutineScope

class EcgViewUpdate(
    private val item: LastEcgItem,
    private val noDataLayout: ConstraintLayout,
    private val showView: ConstraintLayout,
    private val ecgView: ECGScrollView,
    private val tvDate: TextView,
    private val tvEcgTime: TextView,
    private val tvEcgType: TextView,
    private val adapter: MultipleItemQuickAdapter
) {
    /**
     * Suspends until the flow from queryLastEcg completes, so the caller's coroutine stays busy
     * for as long as that flow keeps emitting. The arguments are positional, and noDataLayout
     * comes before showView here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = item.queryLastEcg()
        flow.collect(
            ecgCollector(
                scope,
                noDataLayout,
                showView,
                ecgView,
                tvDate,
                tvEcgTime,
                tvEcgType,
                adapter
            )
        )
    }
}
