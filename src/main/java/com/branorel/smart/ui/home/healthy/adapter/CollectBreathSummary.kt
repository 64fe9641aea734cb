/*
 * Collects the breath summary flow into a BreathSummaryCollector, suspending until the collection
 * ends.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.home.healthy.bean.LastBreathItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectBreathSummary(
	breathItem: LastBreathItem,
	layoutShow: ConstraintLayout,
	layoutNoData: ConstraintLayout,
	tvDate: TextView,
	tvAverage: TextView,
	tvDuration: TextView,
	tvCount: TextView,
) {
	// The receiver scope becomes the collector's scope, so its UI updates run through the same
	// scope that called this.
	breathItem.querySummary().collect(
		BreathSummaryCollector(
			scope = this,
			layoutShow = layoutShow,
			layoutNoData = layoutNoData,
			tvDate = tvDate,
			tvAverage = tvAverage,
			tvDuration = tvDuration,
			tvCount = tvCount,
		)
	)
}
