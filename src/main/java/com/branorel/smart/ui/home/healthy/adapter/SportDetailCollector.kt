/*
 * Receives each HomeSportDetail emitted by a flow and turns it into a view update. Every value is
 * wrapped, together with the held views, into a new SportDetailUpdate, which is passed to
 * ktxRunOnUi on the stored scope. The collector keeps no state of its own between values, so each
 * emission redraws the card from that value alone.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.view.PGHeartSportDetailLineChartView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.sport.bean.HomeSportDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SportDetailCollector(
    private val scope: CoroutineScope,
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
) : FlowCollector<HomeSportDetail> {
    /**
     * SportDetailUpdate is itself a (CoroutineScope) -> Unit, so it can be passed directly as the
     * block.
     */
    override suspend fun emit(value: HomeSportDetail) {
        scope.ktxRunOnUi(
            SportDetailUpdate(
                date,
                value,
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
