/*
 * Drives the last-sport card: run collects the flow from queryLastSport with a
 * SportDetailCollector built from the caller's scope and the held views, and that collector
 * redraws the card through SportDetailUpdate for every emitted detail. Nothing is stored between
 * calls, so each call to run queries a fresh flow and collects it again.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.branorel.smart.ui.base.view.PGHeartSportDetailLineChartView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.bean.LastSportItem

import kotlinx.coroutines.CoroutineScope

class SportViewUpdate(
    private val item: LastSportItem,
    private val date: TextView,
    private val noData: ConstraintLayout,
    private val showView: ConstraintLayout,
    private val sportName: TextView,
    private val adapter: MultipleItemQuickAdapter,
    private val duration: TextView,
    private val homeKcal: TextView,
    private val homeHeart: TextView,
    private val sportView: PGHeartSportDetailLineChartView,
    private val progressBar: RingCircleProgressView,
    private val group: Group
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until the flow completes; the views receive one update per emitted value.
        item.queryLastSport().collect(
            SportDetailCollector(
                scope,
                date,
                noData,
                showView,
                sportName,
                adapter,
                duration,
                homeKcal,
                homeHeart,
                sportView,
                progressBar,
                group
            )
        )
    }
}
