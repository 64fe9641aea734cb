/*
 * Binds the last-sleep item to its card: run collects the flow from calcLastSleep with a
 * SleepViewCollector that receives the caller's scope and every view given to the constructor.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branorel.smart.ui.base.view.QSleepHomeNewBarView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.bean.LastSleepItem

import kotlinx.coroutines.CoroutineScope

class SleepViewUpdate(
    private val item: LastSleepItem,
    private val date: TextView,
    private val hour: TextView,
    private val min: TextView,
    private val tvScore: TextView,
    private val showData: ConstraintLayout,
    private val tvComment: TextView,
    private val progressBar: RingCircleProgressView,
    private val chart: QSleepHomeNewBarView,
    private val noData: ConstraintLayout
) {
    suspend fun run(scope: CoroutineScope) {
        // collect suspends the caller until the flow completes, so run returns only after the last
        // emitted value has been handed to the collector.
        item.calcLastSleep().collect(
            SleepViewCollector(
                scope, date, hour, min, tvScore, showData, tvComment, progressBar, chart, noData
            )
        )
    }
}
