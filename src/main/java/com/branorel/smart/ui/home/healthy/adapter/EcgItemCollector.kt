/*
 * Binds the latest ECG record into its card as each value arrives. A record with both a non-empty
 * data string and a non-empty device address shows the chart; any other record shows the empty
 * layout. The data string is parsed from JSON into floats, cut to a display window by
 * EcgDisplayWindow, and drawn in ECGScrollView with the default preset. The record's unix time
 * then fills the date and time texts, and the adapter maps the type to a label.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.ECGScrollRunnable
import com.branorel.smart.ui.base.view.ECGScrollView
import com.branorel.smart.ui.home.ecg.EcgChartPresets
import com.branorel.smart.ui.home.ecg.EcgDisplayWindow
import com.branorel.smart.ui.home.ecg.applyPreset
import com.branorel.smart.ui.home.healthy.bean.LastEcgItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class EcgItemCollector(
	private val scope: CoroutineScope,
	private val layoutNoData: ConstraintLayout,
	private val layoutShow: ConstraintLayout,
	private val ecgScrollView: ECGScrollView,
	private val tvDate: TextView,
	private val tvEcgTime: TextView,
	private val tvEcgType: TextView,
	private val adapter: MultipleItemQuickAdapter,
) : FlowCollector<LastEcgItem> {
	override suspend fun emit(value: LastEcgItem) {
		scope.ktxRunOnUi {
			if (value.dataList.isNotEmpty() && value.deviceAddress.isNotEmpty()) {
				hide(layoutNoData)
				show(layoutShow)
				// A null parse result becomes an empty list, so the chart is given no points
				// instead of failing.
				val list = MoshiUtils.fromJson<List<Float>>(value.dataList) ?: arrayListOf<Float>()
				val dataList = EcgDisplayWindow.selectWindow(list)
				ecgScrollView.applyPreset(EcgChartPresets.createDefault())
				ecgScrollView.autoScrollToLatest = false
				ecgScrollView.userScrollEnabled = true
				ecgScrollView.setDataPointList(dataList)
				// Posting puts the runnable on the view's message queue, so it runs after the
				// current UI work.
				ECGScrollRunnable(ecgScrollView, 1).let { runnable ->
					ecgScrollView.post(runnable)
				}
				val dateUtil = DateUtil().apply {
					setUnixTimestamp(value.unixTime)
				}
				tvDate.text = DisplayDateFormatter.formatDate(dateUtil, null)
				tvEcgTime.text = DisplayDateFormatter.formatTime(dateUtil, null, 12)
				tvEcgType.text = adapter.ecgType(value.type)

			}
			else
			{
				show(layoutNoData)
				hide(layoutShow)
			}
		}
	}
}
