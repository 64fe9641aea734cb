/*
 * Collects body battery day data and passes each value, with the views, adapter and job it was
 * built with, to bindBodyBatteryView. The job is only forwarded and is never used here.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.base.view.QBodyBatteryBarChartView
import com.branorel.smart.ui.home.bodybattery.BodyBatteryDayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class BodyBatteryCollector(
	private val job: Job?,
	private val adapter: MultipleItemQuickAdapter,
	private val layoutNoData: ConstraintLayout,
	private val layoutShow: ConstraintLayout,
	private val tvDate: TextView,
	private val tvBodyBattery: TextView,
	private val qBodyBatteryBarChartView: QBodyBatteryBarChartView,
) : FlowCollector<BodyBatteryDayData> {
	override suspend fun emit(value: BodyBatteryDayData) {
		// Switching to Main lets the binding touch views. emit suspends until binding finishes, so
		// the next value waits for it.
		withContext(Dispatchers.Main) {
			bindBodyBatteryView(
				job = job,
				adapter = adapter,
				dataList = value,
				layoutNoData = layoutNoData,
				layoutShow = layoutShow,
				tvDate = tvDate,
				tvBodyBattery = tvBodyBattery,
				qBodyBatteryBarChartView = qBodyBatteryBarChartView,
			)
		}
	}
}
