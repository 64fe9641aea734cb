/*
 * Shows a month's sleep summary: the month is requested from the view model on first load, on each
 * month switcher change and on each HomeStepRefreshEvent, and every list the view model's
 * selectedIndex emits is rendered by one observer. That observer passes the list to the bar chart,
 * averages the days whose totalMinutes is positive into durations, stage percentages, a score and
 * three per-reading averages, and writes them to the binding. A null or empty list, or one with no
 * such day, resets the views to placeholders instead. The date field is shared by the switcher
 * listener and the event handler, and EventBus registration in loadDataOnce is paired with
 * unregistration in onDestroy.
 */
package com.branorel.smart.ui.home.sleep.month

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
import com.branorel.smart.databinding.FragmentMonthSleepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QDateMonthSwitchView
import com.branorel.smart.ui.home.sleep.aigo.AlSleepUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources
import kotlin.math.roundToInt

class MonthSleepFragment : BaseFragment() {

    /**
     * Injected by Koin; queryWeekSleepHistory starts a load and the result arrives later through
     * selectedIndex.
     */
    val viewModel: MonthSleepFragmentViewModel by viewModel()
    lateinit var binding: FragmentMonthSleepBinding
    /**
     * Always holds the first day of a month; it is set here at construction, reset to the current
     * month in loadDataOnce, and moved by the month switcher.
     */
    var date = DateUtil.getFirstDayOfMonth(DateUtil())

    /**
     * Splits a minute count into hours and minutes, pads each to two digits, and picks a format
     * string by whether there are whole hours: 125 gives hours 2 and mins 5, so "02" and "05" go
     * into qc_text_8052; 45 gives hours 0, so only "45" goes into qc_text_8053.
     */
    private fun formatDuration(minutes: Int): String {
        val hours = minutes / 60
        val mins = minutes % 60

        if (hours == 0) {
            val minsText = if (mins < 10) "0$mins" else "$mins"
            return String.format(getString(R.string.qc_text_8053), minsText)
        }

        val hourText = if (hours < 10) "0$hours" else "$hours"
        val minsText = if (mins < 10) "0$mins" else "$mins"
        return String.format(getString(R.string.qc_text_8052), hourText, minsText)
    }

    /**
     * A marquee only scrolls on a single-line TextView that is selected or focused, so all of
     * these are set together; isSelected starts the scroll without taking focus from other views.
     */
    private fun enableMarquee(textView: TextView) {
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.setSingleLine()
        textView.isSelected = true
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent and not attached; the returned root is attached by the
        // fragment system.
        binding = FragmentMonthSleepBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun loadDataOnce() {
        // Must run before any event can arrive; onDestroy unregisters the same instance.
        EventBus.getDefault().register(this)
        // Resets to the current month, so the first query and the switcher below start from the
        // same month.
        date = DateUtil.getFirstDayOfMonth(DateUtil())
        viewModel.queryWeekSleepHistory(date)
        // The REM label and its group are shown only when the user config reports REM support.
        if (UserConfig.getInstance().supportRem) {
            binding.tvSleepRapid.visibility = View.VISIBLE
            binding.group1.visibility = View.VISIBLE
        } else {
            binding.tvSleepRapid.visibility = View.GONE
            binding.group1.visibility = View.GONE
        }
        val monthSleepBarView = binding.monthSleepBarView

        binding.qcDateChange.setMonth(date);
        // Each switch normalizes the chosen day to the first of its month, queries that month and
        // sets the range title; any day in a month gives "first day~last day" of that month.
        binding.qcDateChange.dateListener = object : QDateMonthSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                date = DateUtil.getFirstDayOfMonth(dateUtil)
                viewModel.queryWeekSleepHistory(date)
                val yM_d = date.getY_M_D()
                val y_M_D1: String = DateUtil.getLastDayOfMonth(dateUtil).getY_M_D()
                val title: String = "$yM_d~$y_M_D1"
                binding.tvSleepTimeRang.text = title
            }
        }
        enableMarquee(binding.tvSleepTitle)
        binding.qcDateChange.setCalendarClick {
        }

        monthSleepBarView.setListener {
        }

        // Runs on every emission, so colors, marquees and the HRV and blood-oxygen rows are
        // re-applied each time before the data is written.
        viewModel.selectedIndex.observe(this) {
            binding.pbAwake1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_7
                )
            )
            binding.pbLight1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_9
                )
            )
            binding.pbDeep1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_10
                )
            )
            binding.pbRapid1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_15
                )
            )
            binding.pbSleep1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep2.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep3.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep4.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep5.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            enableMarquee(binding.tvSleepAwake1)
            enableMarquee(binding.tvSleepLight1)
            enableMarquee(binding.tvSleepDeep1)
            enableMarquee(binding.tvSleepScore2)
            enableMarquee(binding.tvSleepRapid1)
            enableMarquee(binding.tvSleepRapid)
            enableMarquee(binding.tvSleepTitle)
            // The HRV and blood-oxygen rows follow their user config flags, independently of
            // whether data exists.
            if (UserConfig.getInstance().hrvSupport) {
                binding.showHrv.visibility = View.VISIBLE
            }else{
                binding.showHrv.visibility = View.GONE
            }

            if (UserConfig.getInstance().bloodOxygenSupport) {
                binding.showBo.visibility = View.VISIBLE
            }else{
                binding.showBo.visibility = View.GONE
            }

            // Null or empty list: the chart still receives the list and every value falls back to
            // a placeholder. Stage bars are set to 5, the same floor pbAwake1 uses for a
            // non-positive value. sleepNoData is left as it was in this branch.
            if (it.isNullOrEmpty()) {
                binding.monthSleepBarView.setData(it)

                binding.qcSleep1.titleValue = "--"
                binding.qcSleep1.value2 = "--"
                binding.qcSleep3.titleValue = "--"
                binding.qcSleep4.titleValue = "--"
                binding.qcSleep2.titleValue = "--"
                binding.qcSleep1.statusNull = ""
                binding.qcSleep2.statusNull = ""
                binding.qcSleep3.statusNull = ""
                binding.qcSleep4.statusNull = ""
                binding.tvSleepH.text = "--"
                binding.tvSleepM.text = "--"
                binding.tvSleepScore1.text = "--"
                binding.tvSleepScore2.text = "--"
                binding.tvSleep31.text = "--"
                
                binding.pbSleep1.progress = 0
                binding.pbSleep2.progress = 0
                binding.pbSleep3.progress = 0
                binding.pbSleep4.progress = 0
                binding.pbSleep5.progress = 0

                binding.pbAwake1.progress = 5
                binding.pbLight1.progress = 5
                binding.pbDeep1.progress = 5
                binding.pbRapid1.progress = 5

                binding.tvSleepDeep2.text = "--"
                binding.tvSleepLight2.text = "--"
                binding.tvSleepAwake2.text = "--"
                binding.tvSleepAwake1Time.text = "--"

                binding.tvSleepAwake1Progress.text = ""
                binding.tvSleepLight1Time.text = "--"
                binding.tvSleepLight1Progress.text = ""
                binding.tvSleepDeep1Time.text = "--"
                binding.tvSleepDeep1Progress.text = ""

                binding.tvProgressValue.text = "--"
                binding.progressValue.setPercentage(0)
                binding.tvSleep21.text = String.format(getString(R.string.qc_text_8078), "--")
                binding.tvSleep31.text = String.format(getString(R.string.qc_text_8078), "--")
                binding.tvSleep41.text = String.format(getString(R.string.qc_text_8054), "--")
                // Overwrites the formatted text from the line above, so "--bpm" is what stays
                // shown.
                binding.tvSleep41.text = "--bpm"
                binding.tvSleep51.text = "--%"
                binding.tvSleep61.text = "--ms"
                binding.pbSleep5.progress = 0
                return@observe
            }

            // 设置数据列表
            monthSleepBarView.setData(it)
            // Accumulators, by the fields they sum: all is totalMinutes, tota is awakeMinutes, sum
            // is lightMinutes, wake is deepMinutes, del is remMinutes, sleepAll is sleepMinutes,
            // bAll is startMinute and hrvAll is endMinute.
            var all = 0
            var sum = 0
            var del = 0
            var wake = 0
            var tota = 0
            var sleepAll = 0
            var sleepCount = 0
            var hrvAll = 0
            var hrvCount = 0
            var bAll = 0
            var bCount = 0
            // Counts the days with totalMinutes > 0 and is the divisor for every duration average
            // below.
            var validDays = 0

            // Days with zero or negative totalMinutes are skipped entirely. For the three reading
            // averages only positive values are counted, so a day with sleepMinutes 0 adds nothing
            // to sleepAll and is not counted in sleepCount either.
            it.forEach { bean ->
                if (bean.totalMinutes > 0) {
                    all += bean.totalMinutes
                    tota += bean.awakeMinutes
                    sum += bean.lightMinutes
                    wake += bean.deepMinutes
                    if (bean.sleepMinutes > 0) {
                        sleepCount++
                    }
                    if (bean.endMinute > 0) {
                        hrvCount++
                    }
                    if (bean.startMinute > 0) {
                        bCount++
                    }
                    del += bean.remMinutes
                    sleepAll += bean.sleepMinutes
                    bAll += bean.startMinute
                    hrvAll += bean.endMinute
                    validDays++
                }
            }

            if (all > 0 && validDays > 0) {

                // Integer averages truncate: 1290 minutes over 3 valid days gives 430, shown as
                // "7" and "10" with no zero padding.
                var averageMinutes = all / validDays
                var averageHa = (averageMinutes / 60).toString()
                var averageMi = (averageMinutes % 60).toString()
                binding.tvSleepH.text = averageHa
                binding.tvSleepM.text = averageMi
                // Each stage's per-day average is truncated before it becomes a percent of the
                // average total. Awake 180 over 3 days gives 60, and 60 × 100 / 430 rounds 13.95
                // to 14. ko uses light minutes and del1 uses deep minutes the same way.
                var aw = ((tota / validDays) * 100 * 1.0f / averageMinutes).roundToInt()
                var ko = ((sum / validDays) * 100 * 1.0f / averageMinutes).roundToInt()
                var del1 = ((wake / validDays) * 100 * 1.0f / averageMinutes).roundToInt()
                // The remainder, total minus awake, light and deep, is taken from the month totals
                // rather than per-day averages: (1290 − 180 − 600 − 300) × 100 / 1290 rounds to
                // 16.
                var remm = ((all - tota - sum - wake) * 100 * 1.0f / (all)).roundToInt()
                var ddmm = (all - tota - sum - wake) / validDays
                // The score is computed from per-day seconds: average total, average awake and
                // average remainder, each multiplied by 60.
                var score = AlSleepUtil.calculateScore(averageMinutes * 60, (tota / validDays) * 60, ddmm * 60)
                var dd = formatDuration(averageMinutes)
                binding.tvSleep21.text = dd
                // Light minutes are shown in the Awake1 row. Its percent is 100 minus the other
                // three rounded percents, so the four shown values add up to exactly 100.
                if ((sum/validDays) == 0) {
                    binding.tvSleepAwake1Time.text = "--"
                    binding.tvSleepAwake1Progress.text = ""
                }else{
                    binding.tvSleepAwake1Time.text = formatDuration(sum/validDays)
                    binding.tvSleepAwake1Progress.text = ""+(100 - aw - remm - del1) + "%"
                }
                // The rows show, in order, the remainder in the Light1 row, awake in the Deep1 row
                // and deep in the Rapid1 row, each as a per-day formatDuration.
                val dd2 = formatDuration((all - tota - sum - wake) / validDays)
                binding.tvSleepLight1Time.text = dd2
                val dd3 = formatDuration(tota / validDays)
                binding.tvSleepDeep1Time.text = dd3
                val dd4 = formatDuration(wake / validDays)
                binding.tvSleepRapid1Time.text = dd4

                binding.tvSleepLight1Progress.text = "" + remm + "%"
                binding.tvSleepDeep1Progress.text = "" + aw + "%"
                binding.tvSleepRapid1Progress.text = "" + del1 + "%"


                // pbAwake1 gets the light percent ko, floored at 5 when it is zero or negative.
                // Its text beside it comes from the 100-minus calculation above.
                if (ko <= 0) {
                    binding.pbAwake1.progress = 5
                } else {
                    binding.pbAwake1.progress = ko
                }

                binding.pbLight1.progress = remm
                binding.pbDeep1.progress = aw
                binding.pbRapid1.progress = del1

                // Per-day REM minutes are rounded before formatting. The bar scales that value
                // against 20, so 30 minutes gives progress 150.
                val dd1 = formatDuration((del * 1.0f / validDays).roundToInt())
                binding.tvSleep31.text = dd1
                binding.pbSleep2.progress = (del * 1.0f / validDays).roundToInt() * 100 / (20)
                // The average total is scaled against 480 with integer math: 430 × 100 / 480 gives
                // 89.
                binding.pbSleep1.progress = averageMinutes * 100 / (480)
                // The list is non-empty on this path, so it[0] exists; its timestamp picks the
                // month for the range title.
                binding.tvSleepTimeRang.text = DateUtil.getFirstDayOfMonth(DateUtil(it[0].timeMillis, true)).getY_M_D() + "~" + DateUtil.getLastDayOfMonth(DateUtil(it[0].timeMillis, true)).getY_M_D()
                binding.tvProgressValue.text = "" + score
                binding.progressValue.setPercentage(score)
                // The score falls into four bands, under 60, 60 to 74, 75 to 89, and 90 and up,
                // each with its own label string.
                if (score < 60) {
                    binding.tvSleepScore2.text = getString(R.string.qc_text_8016)
                } else if (60 <= score && score < 75) {
                    binding.tvSleepScore2.text = getString(R.string.qc_text_8015)
                } else if (75 <= score && score < 90) {
                    binding.tvSleepScore2.text = getString(R.string.qc_text_8014)
                } else {
                    binding.tvSleepScore2.text = getString(R.string.qc_text_8013)
                }

                // A fixed percent string is chosen by score band; for example, a score of 82 shows
                // "90%".
                if (score < 60) {
                    binding.tvSleepScore1.text = "80%"
                } else if (60 <= score && score < 70) {
                    binding.tvSleepScore1.text = "82%"
                } else if (70 <= score && score < 80) {
                    binding.tvSleepScore1.text = "85%"
                } else if (80 <= score && score < 85) {
                    binding.tvSleepScore1.text = "90%"
                } else if (85 <= score && score < 90) {
                    binding.tvSleepScore1.text = "95%"
                } else if (90 <= score && score < 95) {
                    binding.tvSleepScore1.text = "99%"
                } else {
                    binding.tvSleepScore1.text = "100%"
                }
                // The text uses the rounded float average; the bar uses the truncated integer
                // average scaled against 80. sleepAll 180 over sleepCount 3 shows 60 and sets
                // progress 75.
                if (sleepCount > 0) {
                    binding.tvSleep41.text =
                        String.format(
                            getString(R.string.qc_text_8054),
                            "" + (sleepAll * 1.0f / sleepCount).roundToInt()
                        )
                    binding.pbSleep3.progress = (sleepAll / sleepCount) * 100 / (80)
                } else {
                    binding.tvSleep41.text =
                        String.format(
                            getString(R.string.qc_text_8054),
                            "--"
                        )
                    binding.pbSleep3.progress = (0)
                }
                // The integer average of startMinute is shown with a "%" suffix and is also used
                // directly as bar progress.
                if (bCount > 0) {
                    binding.tvSleep51.text =
                        "" + (bAll * 1.0f / bCount).roundToInt() + "%"
                    binding.pbSleep4.progress = bAll / bCount
                } else {
                    binding.tvSleep51.text = "--%"
                    binding.pbSleep4.progress = 0
                }
                // Evaluated left to right in integer math: an endMinute average of 50 gives 50 ×
                // 100 / 200 = 25, shown beside the "ms" text.
                if (hrvCount > 0) {
                    binding.tvSleep61.text =
                        "" + (hrvAll * 1.0f / hrvCount).roundToInt() + "ms"
                    binding.pbSleep5.progress = hrvAll / hrvCount * 100 / 200
                } else {
                    binding.tvSleep61.text =
                        "--ms"
                    binding.pbSleep5.progress = 0
                }
                // The no-data panel is hidden only on this path. The return skips the reset code
                // below.
                binding.sleepNoData.visibility = View.GONE
                return@observe
            }
            // Reached only when the list is non-empty but no day has a positive totalMinutes. It
            // shows sleepNoData and resets the same views as the empty-list branch, plus the
            // Rapid1 time and percent.
            binding.monthSleepBarView.setData(it)
            binding.sleepNoData.visibility = View.VISIBLE
            binding.qcSleep1.titleValue = "--"
            binding.qcSleep1.value2 = "--"
            binding.qcSleep3.titleValue = "--"
            binding.qcSleep4.titleValue = "--"
            binding.qcSleep2.titleValue = "--"
            binding.qcSleep1.statusNull = ""
            binding.qcSleep2.statusNull = ""
            binding.qcSleep3.statusNull = ""
            binding.qcSleep4.statusNull = ""
            binding.tvSleepH.text = "--"
            binding.tvSleepM.text = "--"
            binding.tvSleepScore1.text = "--"
            binding.tvSleepScore2.text = "--"
            binding.tvSleep31.text = "--"

            binding.pbSleep1.progress = 0
            binding.pbSleep2.progress = 0
            binding.pbSleep3.progress = 0
            binding.pbSleep4.progress = 0
            binding.pbSleep5.progress = 0

            binding.pbAwake1.progress = 5
            binding.pbLight1.progress = 5
            binding.pbDeep1.progress = 5
            binding.pbRapid1.progress = 5

            binding.tvSleepDeep2.text = "--"
            binding.tvSleepLight2.text = "--"
            binding.tvSleepAwake2.text = "--"
            binding.tvSleepAwake1Time.text = "--"
            binding.tvSleepRapid1Time.text = "--"

            binding.tvSleepAwake1Progress.text = ""
            binding.tvSleepRapid1Progress.text = ""
            binding.tvSleepLight1Time.text = "--"
            binding.tvSleepLight1Progress.text = ""
            binding.tvSleepDeep1Time.text = "--"
            binding.tvSleepDeep1Progress.text = "--"

            binding.tvProgressValue.text = "--"
            binding.progressValue.setPercentage(0)
            binding.tvSleep21.text = String.format(getString(R.string.qc_text_8078), "--")
            binding.tvSleep31.text = String.format(getString(R.string.qc_text_8078), "--")
            binding.tvSleep41.text = String.format(getString(R.string.qc_text_8054), "--")
            binding.tvSleep51.text = "--%"
            binding.tvSleep61.text = "--ms"
            binding.pbSleep5.progress = 0
        }
    }

    /**
     * Re-applies bar colors each time the fragment resumes. Any exception thrown while doing so,
     * for example from reading a binding that is not yet initialized, is caught and ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding.pbAwake1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_7
                )
            )
            binding.pbLight1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_9
                )
            )
            binding.pbDeep1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.sleep_item_progress_10
                )
            )
            binding.pbSleep1.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep2.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep3.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep4.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
            binding.pbSleep5.setBgColor(
                SkinCompatResources.a(
                    activity, R.color.q_view_step_7
                )
            )
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in loadDataOnce, so no event is delivered to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this@MonthSleepFragment)
    }

    /**
     * Delivered on the main thread, so the view model call and any later UI updates start there.
     * MessageEvent types other than HomeStepRefreshEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is HomeStepRefreshEvent -> {
                XLog.e("-----HomeStepRefreshEvent")
                // This local shadows the date field and reloads the month currently shown. Neither
                // the field nor the month shown in the switcher changes.
                var date =
                    DateUtil.getFirstDayOfMonth(this@MonthSleepFragment.date)
                // The reloaded list reaches the screen through the same selectedIndex observer as
                // every other query.
                viewModel.queryWeekSleepHistory(date)
            }
        }
    }

    companion object
}
