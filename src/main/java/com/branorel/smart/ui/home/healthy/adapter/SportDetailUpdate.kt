/*
 * Fills the last-sport card from one HomeSportDetail when invoked with a scope. It sets the date,
 * then takes one of two branches. The data branch shows the detail panel and writes duration,
 * kilocalories, heart rate, the heart-rate chart and the ring progress. The empty branch writes
 * placeholders and chooses the visible panel by whether a device address is stored. An exception
 * in either branch is printed and stops the remaining updates, leaving the views as they were last
 * set.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.toResString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.util.splitToIntArray
import com.branorel.smart.ui.base.view.PGHeartSportDetailLineChartView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.sport.bean.HomeSportDetail

import kotlinx.coroutines.CoroutineScope

class SportDetailUpdate(
    private val date: TextView,
    private val detail: HomeSportDetail,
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
) : (CoroutineScope) -> Unit {
    @SuppressLint("SetTextI18n")
    override fun invoke(scope: CoroutineScope) {
        // A start time of zero or less leaves the date blank, while the rest of the card is still
        // updated.
        date.text = if (detail.startTime > 0) {
            val dateUtil = DateUtil(detail.startTime,true)
            DisplayDateFormatter.formatDate(dateUtil, MultipleItemQuickAdapter.SHANGHAI_TIME_ZONE)
        } else {
            ""
        }
        try {
            // Any one positive field counts as data; for example, distance alone, with zero
            // duration and zero calories, shows the panel with "--:--:--" and "0" kcal.
            if (detail.distance > 0 || detail.calories > 0 || detail.duration > 0) {
                try {
                    noData.hide()
                    showView.show()
                    group.show()
                    // A sport type missing from sportIconMap throws here; the inner catch then
                    // skips every later line, so duration, kcal, heart rate, chart and progress
                    // keep their previous values.
                    sportName.text = adapter.sportIconMap[detail.sportType]!![0].toResString()
                    if (detail.duration > 0) {
                        duration.text = DateUtil.secondToStr(detail.duration)
                    } else {
                        duration.text = "--:--:--"
                    }
                    if (detail.calories > 0) {
                        // The value is divided by 1000 and truncated: 2500 gives 2. The progress
                        // call below reuses the same truncated value, so 150000 gives 150, and 150
                        // * 100 / 200 = 75.
                        val kcal = (detail.calories / 1000).toInt()
                        homeKcal.text = kcal.toString()
                    } else {
                        homeKcal.text = "0"
                    }
                    if (detail.heartRate > 0) {
                        homeHeart.text = detail.heartRate.toString()
                    } else {
                        homeHeart.text = "--"
                    }

                    val shList: MutableList<PGHeartSportDetailLineChartView.HeartDataBean> =
                        ArrayList()
                    val data: IntArray = splitToIntArray(detail.heartData)
                    // One heart-rate sample per minute, counted from the start time
                    for (j in data.indices) {
                        val i = data[j]
                        val bean: PGHeartSportDetailLineChartView.HeartDataBean =
                            PGHeartSportDetailLineChartView.HeartDataBean()
                        // Sample j is placed j * 60 after startTime, so with startTime 1000 the
                        // third sample (j = 2) gets time 1120; the sum is narrowed to Int.
                        val time: Int = (detail.startTime + j * 60).toInt()
                        bean.time = (time)
                        bean.value = i
                        bean.selected = false
                        shList.add(bean)
                    }
                    if (shList.isNotEmpty()) {
                        // The chart's range runs from startTime to startTime + duration; an empty
                        // sample list gets a zero range instead.
                        sportView.setHeartData(shList, detail.startTime, detail.startTime + detail.duration)
                    } else {
                        sportView.setHeartData(shList, 0,0)
                    }
                    // Progress against a 200 kcal target
                    progressBar.setProgress(
                        (detail.calories / 1000).toInt() * 100f / 200
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Without a stored device address the no-data panel is shown; with one, the detail
                // panel stays visible and carries the placeholders set below.
                if (UserConfig.getInstance()!!.deviceAddress.isEmpty()) {
                    noData.show()
                    showView.hide()
                } else {
                    noData.hide()
                    showView.show()
                }
                // The group is hidden here; the data branch shows it again.
                group.hide()
                val shList: MutableList<PGHeartSportDetailLineChartView.HeartDataBean> =
                    ArrayList()

                duration.text = "--:--:--"
                homeKcal.text = "--"
                homeHeart.text = "--"

                sportName.text = ""
                sportView.setHeartData(shList, 0,0)
                progressBar.setProgress(0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
