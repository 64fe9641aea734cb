/*
 * Shows a weekly sleep summary: the fragment inflates its view binding, asks a Koin-provided view
 * model for one week of sleep records and observes the list it publishes. Each list is averaged
 * over the days with a positive sleep duration, and those averages fill duration texts, stage
 * percentages, a score with its band texts, and progress bars for heart rate, blood oxygen and
 * HRV. The `date` field holds the week on screen; the week switcher changes it, and an EventBus
 * refresh event queries it again. Skin colors are applied to the bars on each data update and
 * again on resume.
 */
package com.branorel.smart.ui.home.sleep.week

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.HomeStepRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentWeekSleepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QDateWeekSwitchView
import com.branorel.smart.ui.home.sleep.aigo.AlSleepUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources
import kotlin.math.roundToInt

class WeekSleepFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Every method that touches views needs that to have run first,
     * otherwise reading this lateinit property throws.
     */
    lateinit var binding: FragmentWeekSleepBinding
    private val viewModel: WeekSleepFragmentViewModel by viewModel()
    /**
     * First day of the week on screen. The switcher listener replaces it, so refresh events reload
     * that same week rather than the current one.
     */
    var date = DateUtil.firstDayOfWeek()
    /**
     * Null until loadDataOnce fills it with seven localized strings.
     */
    var dayNames: Array<String>? = null

    /**
     * Splits a minute count into hours and minutes, pads each to two digits, and fills one of two
     * string templates: one takes only the minutes when the hour part is 0, the other takes hours
     * and minutes. For example 5 gives "05" with the minutes-only template, and 75 gives "01" and
     * "15" with the two-part one. The templates come from resources, so the fragment must be
     * attached to a context when this is called.
     */
    fun formatDuration(minutesTotal: Int): String {
        val hour = minutesTotal / 60
        val minute = minutesTotal % 60
        var typeData = ""
        if (hour == 0) {
            typeData = if (minute < 10) "0$minute" else minute.toString() + ""
            return String.format(getString(R.string.qc_text_8053), typeData)
        } else {
            val hour_str = if (hour < 10) "0$hour" else hour.toString() + ""
            val minute_str = if (minute < 10) "0$minute" else minute.toString() + ""
            return String.format(getString(R.string.qc_text_8052), hour_str, minute_str)
        }
    }


    /**
     * Registers with EventBus before the first query so refresh events arrive from the start;
     * onDestroy unregisters. It then resets date to the current week, queries it, and wires the
     * REM visibility, the week switcher and the data observer.
     */
    override fun loadDataOnce() {
        EventBus.getDefault().register(this)
        date = DateUtil.firstDayOfWeek()
        viewModel.queryWeekSleepHistory(date)
        dayNames = arrayOf(
            getString(R.string.qc_text_6208),
            getString(R.string.qc_text_6202),
            getString(R.string.qc_text_6203),
            getString(R.string.qc_text_6204),
            getString(R.string.qc_text_6205),
            getString(R.string.qc_text_6206),
            getString(R.string.qc_text_6207)
        )
        binding.tvSleepTitle.enableMarquee()
        binding.apply {
            // REM rows are shown only when the user configuration reports REM support. The rapid
            // averages below are still computed and written either way.
            if (UserConfig.getInstance().supportRem) {
                tvSleepRapid.visibility = View.VISIBLE
                group1.visibility = View.VISIBLE
            } else {
                tvSleepRapid.visibility = View.GONE
                group1.visibility = View.GONE
            }
        }

        // Seeds the switcher with the same week that was just queried, so its title text matches
        // the data.
        binding.qcDateChange.setWeekDayStart(date)
        binding.qcDateChange.setDateListener(object : QDateWeekSwitchView.QDateBefore {
            // Storing the new week before querying keeps date in step with the switcher, and
            // onMessageEvent reuses it.
            override fun onDateChanged(dateUtil: DateUtil) {
                date = dateUtil
                viewModel.queryWeekSleepHistory(dateUtil)
            }
        })
        binding.qcDateChange.setCalendarClick {

        }
        binding.weekSleepBarView.setListener {
        }
        // Runs for each list the view model publishes, with the fragment as lifecycle owner. Each
        // run recolors the bars, sets up marquee on the labels and toggles the HRV and
        // blood-oxygen sections from user configuration before filling in values, so skin and
        // support changes appear on the next update.
        viewModel.weekSleepData.observe(this) {
            binding.apply {
                pbAwake1.setBgColor(SkinCompatResources.getColor(activity, R.color.sleep_item_progress_7))
                pbDeep1.setBgColor(SkinCompatResources.getColor(activity, R.color.sleep_item_progress_10))
                pbLight1.setBgColor(SkinCompatResources.getColor(activity, R.color.sleep_item_progress_9))
                pbRapid1.setBgColor(SkinCompatResources.getColor(activity, R.color.sleep_item_progress_15))

                pbSleep1.setBgColor(SkinCompatResources.getColor(activity, R.color.q_view_step_7))
                pbSleep2.setBgColor(SkinCompatResources.getColor(activity, R.color.q_view_step_7))
                pbSleep3.setBgColor(SkinCompatResources.getColor(activity, R.color.q_view_step_7))
                pbSleep4.setBgColor(SkinCompatResources.getColor(activity, R.color.q_view_step_7))
                pbSleep5.setBgColor(SkinCompatResources.getColor(activity, R.color.q_view_step_7))
                tvSleepAwake1.enableMarquee()
                tvSleepLight1.enableMarquee()
                tvSleepDeep1.enableMarquee()
                tvSleepScore2.enableMarquee()
                tvSleepRapid1.enableMarquee()
                tvSleepRapid.enableMarquee()
                tvSleepTitle.enableMarquee()

                if (UserConfig.getInstance().hrvSupport) {
                    binding.showHrv.visibility = View.VISIBLE
                } else {
                    binding.showHrv.visibility = View.GONE
                }
                if (UserConfig.getInstance().bloodOxygenSupport) {
                    binding.showBo.visibility = View.VISIBLE
                } else {
                    binding.showBo.visibility = View.GONE
                }

                // A null or empty list sets every text to its placeholder and every bar to zero,
                // while the four stage bars get a small progress of 5. The bar chart still
                // receives the list unchanged. return@observe leaves only this lambda, so later
                // updates still arrive.
                if (it == null || it.isEmpty()) {
                    tvSleepTimeRang.text = binding.qcDateChange.titleText
                    weekSleepBarView.setData(it)
                    qcSleep1.setTitleValue("--")
                    qcSleep1.setValue2("--")
                    qcSleep3.setTitleValue("--")
                    qcSleep4.setTitleValue("--")
                    qcSleep2.setTitleValue("--")
                    tvSleepH1.text = "--"
                    tvSleepMin1.text = "--"
                    tvSleepScore1.text = "--"
                    tvSleepScore2.text = "--"
                    tvSleep31.text =
                        "--"
                    pbSleep1.setProgress(0)
                    pbSleep2.setProgress(0)
                    pbSleep3.setProgress(0)
                    pbSleep4.setProgress(0)
                    pbSleep5.setProgress(0)

                    pbAwake1.setProgress(5)
                    pbLight1.setProgress(5)
                    pbDeep1.setProgress(5)
                    pbRapid1.setProgress(5)

                    tvSleepDeep2.text = "--"
                    tvSleepLight2.text = "--"
                    tvSleepAwake2.text = "--"
                    tvSleepAwake1Time.text = "--"
                    tvSleepAwake1Progress.text = ""
                    tvSleepLight1Time.text = "--"
                    tvSleepLight1Progress.text = ""
                    tvSleepDeep1Time.text = "--"
                    tvSleepDeep1Progress.text = ""
                    tvProgressValue.text = "--"
                    progressValue.setPercentage(0)

                    tvSleep21.text = String.format(
                        getString(R.string.qc_text_8078),
                        "--"
                    )

                    tvSleep31.text = String.format(
                        getString(R.string.qc_text_8078),
                        "--"
                    )

                    tvSleep41.text = String.format(
                        getString(R.string.qc_text_8054),
                        "--"
                    )
                    tvSleep41.text = "--bpm"
                    tvSleep51.text = "--%"
                    tvSleep61.text = "--ms"
                    pbSleep5.setProgress(0)


                    return@observe
                }
                weekSleepBarView.setData(it)

                it.apply {
                    var totalDuration = 0
                    var deepTotal = 0
                    var lightTotal = 0
                    var rapidTotal = 0
                    var heartRateTotal = 0
                    var hrvTotal = 0
                    var oxygenTotal = 0
                    var heartRateValid = 0
                    var hrvValid = 0
                    var oxygenValid = 0
                    var wakeTotal = 0
                    var daysValid = 0

                    // Days without a positive duration are skipped entirely, so they count toward
                    // neither daysValid nor any total. Heart rate, HRV and SpO2 each have their
                    // own valid-day counter because a day can have sleep but a zero reading. Zero
                    // readings add nothing to the totals, so dividing by those counters averages
                    // only real readings.
                    forEach { day ->
                        val duration = day.duration
                        if (duration <= 0) return@forEach
                        totalDuration += duration
                        deepTotal += day.deepSleep
                        lightTotal += day.lightSleep
                        rapidTotal += day.rapidSleep

                        val heartRate = day.heart
                        if (heartRate > 0) heartRateValid++

                        val hrv = day.hrv
                        if (hrv > 0) hrvValid++

                        val oxygen = day.spo2
                        if (oxygen > 0) oxygenValid++
                        wakeTotal += day.awake
                        heartRateTotal += heartRate
                        oxygenTotal += oxygen
                        hrvTotal += hrv
                        daysValid++
                    }

                    // Reached when the list has entries but none with a positive duration. Unlike
                    // the empty-list branch above, this one also shows sleepNoData, clears the
                    // status of the four summary views, and blanks the rapid row and the large
                    // hour and minute texts.
                    if (totalDuration <= 0 || daysValid <= 0) {
                        binding.sleepNoData.visibility = View.VISIBLE
                        tvSleepTimeRang.text = binding.qcDateChange.titleText
                        weekSleepBarView.setData(it)
                        qcSleep1.setTitleValue("--")
                        qcSleep1.setValue2("--")
                        qcSleep3.setTitleValue("--")
                        qcSleep4.setTitleValue("--")
                        qcSleep2.setTitleValue("--")
                        qcSleep1.setStatusNull("")
                        qcSleep2.setStatusNull("")
                        qcSleep3.setStatusNull("")
                        qcSleep4.setStatusNull("")
                        tvSleepH.text = "--"
                        tvSleepM.text = "--"
                        tvSleepH1.text = "--"
                        tvSleepMin1.text = "--"
                        tvSleepScore1.text = "--"
                        tvSleepScore2.text = "--"
                        tvSleep31.text =
                            "--"
                        pbSleep1.setProgress(0)
                        pbSleep2.setProgress(0)
                        pbSleep3.setProgress(0)
                        pbSleep4.setProgress(0)
                        pbSleep5.setProgress(0)

                        pbAwake1.setProgress(5)
                        pbLight1.setProgress(5)
                        pbDeep1.setProgress(5)
                        pbRapid1.setProgress(5)

                        tvSleepDeep2.text = "--"
                        tvSleepLight2.text = "--"
                        tvSleepAwake2.text = "--"
                        tvSleepAwake1Time.text = "--"
                        tvSleepRapid1Time.text = "--"
                        tvSleepAwake1Progress.text = ""
                        tvSleepRapid1Progress.text = ""
                        tvSleepLight1Time.text = "--"
                        tvSleepLight1Progress.text = ""
                        tvSleepDeep1Time.text = "--"
                        tvSleepDeep1Progress.text = "--"
                        tvProgressValue.text = "--"
                        progressValue.setPercentage(0)

                        tvSleep21.text = String.format(
                            getString(R.string.qc_text_8078),
                            "--"
                        )

                        tvSleep31.text = String.format(
                            getString(R.string.qc_text_8078),
                            "--"
                        )

                        tvSleep41.text = String.format(
                            getString(R.string.qc_text_8054),
                            "--"
                        )
                        tvSleep51.text = "--%"
                        tvSleep61.text = "--ms"
                        pbSleep5.setProgress(0)

                        return@observe
                    }
                    // From here daysValid is at least 1. Each counted day adds at least one
                    // minute, so avgDuration is at least 1 and the divisions below never divide by
                    // zero.
                    binding.sleepNoData.visibility = View.GONE

                    // Worked example over two nights of 480 and 420 minutes: totalDuration 900 and
                    // daysValid 2 give avgDuration 450, shown as 7 and 30.
                    val avgDuration = totalDuration / daysValid
                    var hStr = (avgDuration / 60).toString()
                    binding.tvSleepH.text = hStr
                    hStr = (avgDuration % 60).toString()
                    binding.tvSleepM.text = hStr

                    // Deep, light and rapid shares each divide that stage's per-day average by
                    // avgDuration and round. The multiplication by 1f makes the division floating
                    // point. Continuing the example with deep 120 and 100, light 240 and 200,
                    // rapid 60 and 60: avgDeep 110 gives 24, avgLight 220 gives 49, avgRapid 60
                    // gives 13.
                    val avgDeep = deepTotal / daysValid
                    val avgPrDeep = (avgDeep * 100 * 1f / avgDuration).roundToInt()

                    val avgLight = lightTotal / daysValid
                    val avgProLight = (avgLight * 100 * 1f / avgDuration).roundToInt()

                    val avgRapid = rapidTotal / daysValid
                    val avgProLight1 = (avgRapid * 100 * 1f / avgDuration).roundToInt()

                    // Awake time is whatever the three stages do not cover, and its share uses the
                    // week totals rather than the averages. In the example sub is 900 - 220 - 120
                    // - 440 = 120 minutes, which gives 13 percent.
                    val sub =
                        totalDuration - deepTotal - rapidTotal - lightTotal
                    //醒的百分比
                    val avgProAwake = (sub * 100 * 1f / totalDuration).roundToInt()

                    // 换算分数
                    val score = AlSleepUtil.calculateScore(
                        avgDuration * 60,
                        (avgDeep) * 60,
                        (sub / daysValid) * 60
                    )
                    // The score above comes from AlSleepUtil.calculateScore, given the average
                    // total, deep and awake minutes each multiplied by 60. The awake average is
                    // sub divided by daysValid with integer division, which is 60 in the example.
                    binding.tvSleep21.text = formatDuration(avgDuration)
                    val m2 = (formatDuration(avgDeep))
                    val m4 = (formatDuration(avgRapid))

                    // The tvSleepAwake1 row receives the light-sleep average. Its percent is the
                    // remainder after the deep, awake and rapid shares, so the visible percentages
                    // add to 100. In the example that is 100 - 24 - 13 - 13 = 50, one more than
                    // the directly rounded 49. With no light sleep the row shows placeholders
                    // instead.
                    if (avgLight == 0) {
                        binding.tvSleepAwake1Time.text = "--"
                        binding.tvSleepAwake1Progress.text = ""
                    } else {
                        binding.tvSleepAwake1Time.text = formatDuration(avgLight)
                        binding.tvSleepAwake1Progress.text =
                            (100 - avgPrDeep - avgProAwake - avgProLight1).toString() + "%"
                    }
                    val time6 = (formatDuration(sub / daysValid))

                    // The tvSleepLight1 row is filled with the average awake minutes and the awake
                    // share. The Deep1 and Rapid1 rows take their own stages.
                    binding.tvSleepLight1Time.text = time6
                    binding.tvSleepDeep1Time.text = m2
                    binding.tvSleepRapid1Time.text = m4
                    binding.tvSleepLight1Progress.text = "$avgProAwake%"
                    binding.tvSleepDeep1Progress.text = "$avgPrDeep%"

                    binding.tvSleepRapid1Progress.text = "$avgProLight1%"

                    // pbAwake1 carries the light share, raised to 5 when it is zero or less, the
                    // same value as the placeholder state. The other three bars take their shares
                    // as computed.
                    if (avgProLight <= 0) {
                        binding.pbAwake1.setProgress(5)
                    } else {
                        binding.pbAwake1.setProgress(avgProLight)
                    }
                    binding.pbLight1.setProgress(avgProAwake)
                    binding.pbDeep1.setProgress(avgPrDeep)
                    binding.pbRapid1.setProgress(avgProLight1)

                    // avgHrv holds the rounded average of day.awake per counted day. It uses the
                    // awake value reported for each day, not the derived sub. Awake values of 12
                    // and 8 give 10.
                    val avgHrv = (wakeTotal * 1f / daysValid).roundToInt()

                    XLog.d(wakeTotal)

                    val avgHrvStr = formatDuration(avgHrv)

                    binding.tvSleep31.text = (avgHrvStr)
                    // Treats 20 as a full bar: 10 gives 50. Values above 20 give more than 100 and
                    // are passed to the bar unchanged.
                    val value2 = avgHrv * 100 / 20
                    binding.pbSleep2.setProgress(value2)

                    // Measured against eight hours (480 minutes) with integer division: 450 gives
                    // 45000 / 480 = 93.
                    val p = avgDuration * 100 / (60 * 8)
                    binding.pbSleep1.setProgress(p)


                    val titleStr = binding.qcDateChange.titleText
                    binding.tvSleepTimeRang.text = titleStr

                    binding.tvProgressValue.text = score.toString()

                    binding.progressValue.setPercentage(score)

                    // Scores below 60, from 60 to 74, from 75 to 89, and of 90 or more each pick a
                    // different string resource.
                    val secondScore: String = when {
                        score < 60 -> getString(R.string.qc_text_8016)
                        score in 60..74 -> getString(R.string.qc_text_8015)
                        score in 75..89 -> getString(R.string.qc_text_8014)
                        else -> getString(R.string.qc_text_8013)
                    }
                    binding.tvSleepScore2.text = (secondScore)
                    // Maps the score to a fixed percentage text in steps. For example 72 falls in
                    // 70..79 and shows 85%. Scores of 95 and up, including any above 100, show
                    // 100%.
                    val tvSleepScore1: String = when {
                        score < 60 -> "80%"
                        score in 60..69 -> "82%"
                        score in 70..79 -> "85%"
                        score in 80..84 -> "90%"
                        score in 85..89 -> "95%"
                        score in 90..94 -> "99%"
                        else -> "100%"
                    }

                    binding.tvSleepScore1.text = (tvSleepScore1)
                    // Local holder for the six heart-rate, oxygen and HRV counters. It only groups
                    // them for the reads below.
                    data class DayStats(
                        val heartRateTotal: Int,
                        val oxygenTotal: Int,
                        val hrvTotal: Int,
                        val heartRateValid: Int,
                        val oxygenValid: Int,
                        val hrvValid: Int
                    )

                    val stats = DayStats(
                        heartRateTotal, oxygenTotal, hrvTotal,
                        heartRateValid, oxygenValid, hrvValid
                    )

                    // Average heart rate, rounded from a float division over the days with a
                    // nonzero reading. When no day had a reading, the same template is filled with
                    // a placeholder.
                    val heartRateText = if (stats.heartRateValid > 0) {
                        String.format(
                            getString(R.string.qc_text_8054),
                            (stats.heartRateTotal * 1f / stats.heartRateValid).roundToInt()
                                .toString()
                        )
                    } else {
                        String.format(getString(R.string.qc_text_8054), "--")
                    }
                    binding.tvSleep41.text = heartRateText

                    // Integer average heart rate, scaled so that 80 fills the bar: 64 bpm gives 64
                    // * 100 / 80 = 80. The average is truncated before scaling, so it can be one
                    // lower than the rounded value in the text.
                    val hrvPercent = if (stats.heartRateValid > 0) {
                        stats.heartRateTotal / stats.heartRateValid * 100 / 80
                    } else {
                        0
                    }
                    binding.pbSleep3.setProgress(hrvPercent)

                    // 血氧
                    val spo2Text = if (stats.oxygenValid > 0) {
                        (stats.oxygenTotal * 1f / stats.oxygenValid).roundToInt().toString() + "%"
                    } else {
                        "--%"
                    }

                    binding.tvSleep51.text = spo2Text
                    // The truncated SpO2 average is used directly as the bar progress, so 97 gives
                    // 97.
                    val spo2Percent = if (stats.oxygenValid > 0) {
                        stats.oxygenTotal / stats.oxygenValid
                    } else {
                        0
                    }
                    binding.pbSleep4.setProgress(spo2Percent)

                    // HRV
                    val hrvValueText = if (stats.hrvValid > 0) {
                        (stats.hrvTotal * 1f / stats.hrvValid).roundToInt().toString() + "ms"
                    } else {
                        "--ms"
                    }

                    binding.tvSleep61.text = hrvValueText

                    // HRV is scaled so that 200 ms fills the bar: a truncated average of 50 gives
                    // 25.
                    val hrvValuePercent = if (stats.hrvValid > 0) {
                        stats.hrvTotal / stats.hrvValid * 100 / 200
                    } else {
                        0
                    }

                    binding.pbSleep5.setProgress(hrvValuePercent)
                }

            }
        }
    }

    /**
     * Inflates through the fragment's own layoutInflater without a parent. The inflater and
     * container parameters are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentWeekSleepBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Unregisters the subscription made in loadDataOnce.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the query can start from here. MessageEvent types other
     * than HomeStepRefreshEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is HomeStepRefreshEvent) {
            XLog.e("-----HomeStepRefreshEvent")
            // A refresh reloads the week the switcher is showing.
            viewModel.queryWeekSleepHistory(date)
        }
    }

    /**
     * Reapplies skin colors each time the fragment resumes. Any exception, for instance from a
     * binding not yet initialized, is caught and dropped so resuming continues. pbRapid1 is not
     * recolored here. The pbSleep bars get sleep_item_progress_7 here, but the next data update
     * sets them back to q_view_step_7.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding.pbAwake1.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )
            binding.pbLight1.setBgColor(SkinCompatResources.getColor(activity, R.color.sleep_item_progress_9))
            binding.pbDeep1.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_10
                )
            )


            binding.pbSleep1.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )
            binding.pbSleep2.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )
            binding.pbSleep3.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )
            binding.pbSleep4.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )
            binding.pbSleep5.setBgColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.sleep_item_progress_7
                )
            )


        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Puts a TextView into scrolling marquee mode. Marquee needs single-line text, and marking
         * the view selected lets it scroll without holding focus.
         */
        fun TextView.enableMarquee() {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            isSelected = true
            isFocusable = true
            isFocusableInTouchMode = true
        }

    }

}
