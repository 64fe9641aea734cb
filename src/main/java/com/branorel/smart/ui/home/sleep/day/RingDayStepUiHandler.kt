/*
 * Renders one DayStepUI result into the day sleep screen's labels, progress rings and charts for
 * heart rate, blood oxygen, HRV and temperature. A day without sleep resets every widget to
 * placeholders and stops. Otherwise each metric is handled on its own: when its value is positive
 * it shows that value and its series, and when it is not it shows a placeholder and an empty
 * series. Every chart receives the sleep start and end times. Temperatures pass through
 * TemperatureModeSummaryCalculator and the user's settings before they are displayed.
 */
package com.branorel.smart.ui.home.sleep.day

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.RingSleepTemperatureLineChartView.TemperatureDataBean
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import com.branorel.smart.ui.home.temperature.TemperatureModeSummaryCalculator
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class RingDayStepUiHandler(
    private val fragment: RingDaySleepFragment,
) : Function1<DaySleepFragmentViewModel.DayStepUI, Unit> {
    override fun invoke(dayStepUI: DaySleepFragmentViewModel.DayStepUI) {
        val view = fragment.binding
        XLog.d(dayStepUI)
        val tvTemperatureHight = view.temperatureMaxText
        val tvTemperatureLow = view.temperatureMinText
        val roundProgressBarHrv = view.hrvProgressBar
        val tvHrv = view.hrvText
        val roundProgressBar0 = view.bloodOxygenProgressBar
        val spO2 = view.bloodOxygenText
        val roundProgressBar = view.heartRateProgressBar
        val hr = view.heartRateText
        // The local names are used as they stand. By the calls below, circularHeartRateView
        // (sleepTemperatureChart) receives temperature points, circularTemperatureView
        // (sleepHrvChart) receives HRV points, and temperatureLineChartView (sleepHeartChart)
        // receives heart rate points.
        val circularHeartRateView = view.sleepTemperatureChart
        val circularTemperatureView = view.sleepHrvChart
        val qTemperatureBloodOxygenLineChartView = view.sleepBloodOxygenChart
        val temperatureLineChartView = view.sleepHeartChart
        // When hasSleep is zero or less, all four metrics are cleared and the charts are given 0
        // as start and end. The method then returns before any other branch runs.
        if (dayStepUI.hasSleep <= 0) {
            val format =
                String.format(fragment.getString(R.string.qc_text_8054), "--")
            hr.text = format
            roundProgressBar.progress = 0
            spO2.text = "--%"
            roundProgressBar0.progress = 0
            tvHrv.text = "--ms"
            roundProgressBarHrv.progress = 0

            temperatureLineChartView.setData(ArrayList(), 0, 0)
            qTemperatureBloodOxygenLineChartView.setData(0, 0, ArrayList())
            circularTemperatureView.setData(0, 0, ArrayList())
            circularHeartRateView.setData(ArrayList(), 0, 0)
            tvTemperatureLow.text = ""
            tvTemperatureHight.text = ""
            return
        }
        if (dayStepUI.heart > 0) {
            val format =
                String.format(fragment.getString(R.string.qc_text_8054), dayStepUI.heart.toString())
            hr.text = format
            // Ring progress is the heart rate as a percentage of 80, using integer division: 60
            // bpm gives 6000 / 80 = 75, and 100 bpm gives 125.
            roundProgressBar.progress = dayStepUI.heart * 100 / 80

            temperatureLineChartView.setData(
                dayStepUI.sleepHeart,
                dayStepUI.startSleep,
                dayStepUI.endSleep
            )
            var tot = 0
            var sleep = 0
            // The summed slot and heartRate values are only logged; nothing on screen uses them.
            for (heart in dayStepUI.sleepHeart) {
                tot += heart.slot
                sleep += heart.heartRate
            }
            XLog.e("sleep:" + sleep + "," + "tot:" + tot)
        } else {
            val format =
                String.format(fragment.getString(R.string.qc_text_8054), "--")
            hr.text = format
            roundProgressBar.progress = 0

            temperatureLineChartView.setData(
                ArrayList(),
                dayStepUI.startSleep,
                dayStepUI.endSleep
            )

        }
        if (dayStepUI.spo2 > 0) {
            spO2.text = "" + dayStepUI.spo2 + "%"
            // The SpO2 percentage is used directly as ring progress, so 97 gives 97.
            roundProgressBar0.progress = dayStepUI.spo2

            qTemperatureBloodOxygenLineChartView.setData(
                dayStepUI.startSleep,
                dayStepUI.endSleep,
                dayStepUI.boList
            )
        } else {
            qTemperatureBloodOxygenLineChartView.setData(
                dayStepUI.startSleep,
                dayStepUI.endSleep,
                ArrayList()
            )
            spO2.text = "--%"
            roundProgressBar0.progress = 0
        }
        if (dayStepUI.hrv > 0) {
            tvHrv.text = "" + dayStepUI.hrv + "ms"
            // HRV progress is a percentage of 200 ms, using integer division: 50 ms gives 25, and
            // 199 ms gives 99.
            roundProgressBarHrv.progress = dayStepUI.hrv * 100 / 200

            circularTemperatureView.setData(
                dayStepUI.startSleep,
                dayStepUI.endSleep,
                dayStepUI.hrvList
            )
        } else {
            tvHrv.text = "--ms"
            roundProgressBarHrv.progress = 0

            circularTemperatureView.setData(
                dayStepUI.startSleep,
                dayStepUI.endSleep,
                ArrayList()
            )
        }
        // When tempMax is 0 or below, the temperature labels are cleared and the chart is emptied.
        if (dayStepUI.tempMax > 0.0f) {
            val bothTemperature = UserConfig.instance!!.supportTemperatureBoth
            var beans: List<TemperatureDataBean> = dayStepUI.tempList
            // With dual temperature support, a new list of beans is built and the stored tempList
            // is left unchanged. Each new bean copies value and showLabel, and only temperature is
            // converted, with the conversion flag fixed to true.
            if (bothTemperature) {
                // Convert every chart point to its display value
                beans = dayStepUI.tempList.map { input: TemperatureDataBean ->
                    TemperatureDataBean().apply {
                        value = input.value
                        temperature = TemperatureModeSummaryCalculator.toDisplayValue(
                            TemperatureDisplayMode.BODY,
                            input.temperature,
                            true,
                        )
                        showLabel = input.showLabel
                    }
                }
            }
            // Max and min go through the same BODY conversion as the points, but they pass the
            // bothTemperature flag rather than a fixed true.
            val tempMax = TemperatureModeSummaryCalculator.toDisplayValue(
                TemperatureDisplayMode.BODY,
                dayStepUI.tempMax,
                bothTemperature,
            )
            val tempMin = TemperatureModeSummaryCalculator.toDisplayValue(
                TemperatureDisplayMode.BODY,
                dayStepUI.tempMin,
                bothTemperature,
            )

            circularHeartRateView.setData(
                beans,
                dayStepUI.startSleep,
                dayStepUI.endSleep
            )
            // With temperatureEnabled, both values are shown rounded to one decimal, for example
            // 36.5 becomes 1.8 × 36.5 + 32 = 97.7. Otherwise the float's own toString is used
            // without rounding.
            if (UserConfig.instance!!.temperatureEnabled) {
                // Celsius to Fahrenheit
                val max = 1.8f * tempMax + 32
                val min = 1.8f * tempMin + 32
                tvTemperatureHight.text =
                    String.format("%.1f", max) + fragment.getString(R.string.qc_text_28)
                tvTemperatureLow.text =
                    String.format("%.1f", min) + fragment.getString(R.string.qc_text_28)
            } else {
                tvTemperatureHight.text = tempMax.toString() + fragment.getString(R.string.qc_text_27)
                tvTemperatureLow.text = tempMin.toString() + fragment.getString(R.string.qc_text_27)
            }
        } else {
            circularHeartRateView.setData(
                ArrayList(),
                dayStepUI.startSleep,
                dayStepUI.endSleep
            )
            tvTemperatureLow.text = ""
            tvTemperatureHight.text = ""
        }
    }
}
