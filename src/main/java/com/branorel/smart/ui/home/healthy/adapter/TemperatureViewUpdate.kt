/*
 * Fills the body-temperature card from a LastBodyTemperatureItem when invoked. Without a list and
 * without a positive last value, it shows only the no-data panel with a "--" reading. Otherwise it
 * converts the points and the last, lowest and highest values through
 * TemperatureModeSummaryCalculator in BODY mode, rebuilds the chart and writes the texts. The
 * temperatureEnabled flag selects Fahrenheit output, computed here from the converted values,
 * while the Celsius path shows them as returned.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.toResString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QTemperatureLineHomeChartView
import com.branorel.smart.ui.home.healthy.bean.LastBodyTemperatureItem
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import com.branorel.smart.ui.home.temperature.TemperatureModeSummaryCalculator

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.CoroutineScope

class TemperatureViewUpdate(
    private val temp: LastBodyTemperatureItem,
    private val item: LastBodyTemperatureItem,
    private val chart: QTemperatureLineHomeChartView,
    private val date: TextView,
    private val tempNoData: ConstraintLayout,
    private val tempShow: ConstraintLayout,
    private val unit: TextView,
    private val lastValue: TextView,
    private val tempRange: TextView
) : (CoroutineScope) -> Unit {
    @SuppressLint("SetTextI18n")
    override fun invoke(scope: CoroutineScope) {
        val noListData = temp.data.isNullOrEmpty()
        // A single positive value with an empty list still counts as data; the card then shows the
        // value but "--" for the range.
        if (noListData && !(temp.value > 0)) {
            tempNoData.show()
            tempShow.hide()
            date.hide()
            chart.hide()
            // The unit follows temperatureEnabled even on the empty card: enabled shows °F,
            // otherwise °C.
            if (UserConfig.getInstance()!!.temperatureEnabled) {
                lastValue.text = "--"
                unit.text = "°F"
            } else {
                lastValue.text = "--"
                unit.text = "°C"
            }
            return
        }

        // temp supplies every value shown; item is read only for its itemType, which must equal 21
        // together with the supportTemperatureBoth setting.
        val supportBoth = item.itemType == 21 && UserConfig.getInstance()!!.supportTemperatureBoth

        val mode = TemperatureDisplayMode.BODY
        val bodyData = temp.data ?: emptyList()

        // Points are only converted to the display scale when both sensors are supported
        val finalChartData: List<QTemperatureLineHomeChartView.TemperatureDataBean> =
            if (supportBoth) {
                bodyData.map { src ->
                    QTemperatureLineHomeChartView.TemperatureDataBean(
                        src.time,
                        TemperatureModeSummaryCalculator.toDisplayValue(
                            mode,
                            src.value,
                            supportBoth
                        ),
                        src.status,
                        src.source
                    )
                }
            } else {
                bodyData
            }

        val lastTemp = TemperatureModeSummaryCalculator.toDisplayValue(mode, temp.value, supportBoth)
        val lowTemp = TemperatureModeSummaryCalculator.toDisplayValue(mode, temp.minTemp, supportBoth)
        val highTemp = TemperatureModeSummaryCalculator.toDisplayValue(mode, temp.maxTemp, supportBoth)

        chart.show()
        chart.fahrenheit = (UserConfig.getInstance()!!.temperatureEnabled)
        chart.dataList = finalChartData
        // Paths and point lists are cleared before recomputing, so the earlier data set's points
        // are not kept alongside the new ones.
        chart.linePath.reset()
        chart.linePoints.clear()
        chart.areaPath.reset()
        chart.areaPoints.clear()
        // computePoints is skipped while chartWidth is zero or less; the new data list and the
        // cleared paths are set either way, and postInvalidate still requests a redraw.
        if (chart.chartWidth > 0) {
            chart.computePoints(finalChartData)
        }
        chart.postInvalidate()

        date.text = DisplayDateFormatter.formatDateStr(temp.dateStr)
        date.show()
        tempNoData.hide()
        tempShow.show()
        if (UserConfig.getInstance()!!.temperatureEnabled) {
            unit.text = (R.string.qc_text_28.toResString())
            // Fahrenheit is 32 + C × 1.8: 36.5 gives 97.7, formatted to one decimal with the
            // default locale.
            lastValue.text = String.format(
                "%.1f", 32F + (lastTemp * 1.8f)
            )
            // The float result goes through its decimal string into BigDecimal and is rounded half
            // up to one decimal; for example, 97.79 becomes 97.8.
            val lowestTemp =
                BigDecimal((32F + (lowTemp.times(1.8f))).toString()).setScale(1, RoundingMode.HALF_UP)
                    .toString()
            val highestTemp =
                BigDecimal((32F + (highTemp.times(1.8f))).toString()).setScale(
                    1, RoundingMode.HALF_UP
                ).toString()
            tempRange.text = if (!noListData) {
                String.format(
                    R.string.qc_text_801028.toResString(),
                    lowestTemp,
                    highestTemp
                )
            } else {
                "--"
            }
        } else {
            tempRange.text =
                if (!noListData) {
                    String.format(
                        R.string.qc_text_801027.toResString(),
                        lowTemp,
                        highTemp
                    )
                } else {
                    "--"
                }
            // The Celsius value is shown in its default string form, without the one-decimal
            // rounding used for Fahrenheit.
            lastValue.text = "${lastTemp}"
            unit.text = (R.string.qc_text_27.toResString())
        }
    }
}
