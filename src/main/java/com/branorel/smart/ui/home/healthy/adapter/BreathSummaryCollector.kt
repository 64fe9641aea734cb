/*
 * Renders each breath summary into its card. When there is data, it shows the filled layout and
 * writes the date, average, duration and count texts. Without data, it shows the empty layout and
 * resets those last three to fixed placeholder texts.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.breath.model.BreathHomeSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class BreathSummaryCollector(
	private val scope: CoroutineScope,
	private val layoutShow: ConstraintLayout,
	private val layoutNoData: ConstraintLayout,
	private val tvDate: TextView,
	private val tvAverage: TextView,
	private val tvDuration: TextView,
	private val tvCount: TextView,
) : FlowCollector<BreathHomeSummary> {
	override suspend fun emit(value: BreathHomeSummary) {
		scope.ktxRunOnUi {
			if (value.hasData) {
				show(layoutShow)
				hide(layoutNoData)
				// Only the date goes through a formatter; the other fields are shown exactly as
				// the summary gives them.
				tvDate.text = DisplayDateFormatter.formatDisplayDate(value.lastDateText)
				tvAverage.text = value.averageHeartText
				tvDuration.text = value.totalMinutesText
				tvCount.text = value.totalSessionsText
			} else {
				// tvDate is not touched in this branch, so it keeps the date written by the last
				// summary that had data.
				hide(layoutShow)
				show(layoutNoData)
				tvAverage.text = "--"
				tvDuration.text = "0min"
				tvCount.text = "0次"
			}
		}
	}
}
