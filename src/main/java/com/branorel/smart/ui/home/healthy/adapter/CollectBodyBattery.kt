/*
 * Collects the last body battery flow and binds every value through BodyBatteryCollector. The call
 * suspends for as long as the collection runs.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QBodyBatteryBarChartView
import com.branorel.smart.ui.home.healthy.bean.LastBodyBatteryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal suspend fun CoroutineScope.collectBodyBattery(
	lastBodyBattery: LastBodyBatteryItem,
	adapter: MultipleItemQuickAdapter,
	layoutNoData: ConstraintLayout,
	layoutShow: ConstraintLayout,
	tvDate: TextView,
	tvBodyBattery: TextView,
	qBodyBatteryBarChartView: QBodyBatteryBarChartView,
) {
	// The context's Job, or null if the context has none, is read once, so every bound value
	// receives the same job.
	val job = coroutineContext[Job]
	lastBodyBattery.queryLastBodyBattery().collect(
		BodyBatteryCollector(
			job = job,
			adapter = adapter,
			layoutNoData = layoutNoData,
			layoutShow = layoutShow,
			tvDate = tvDate,
			tvBodyBattery = tvBodyBattery,
			qBodyBatteryBarChartView = qBodyBatteryBarChartView,
		)
	)
}
