/*
 * Renders today's activity header from a flow of step records: each emission fills the date, step,
 * distance and calorie fields, or resets them all to placeholders when no total exists. Reading
 * and logging run on the collector's dispatcher, and all view writes switch to the main thread.
 * Distance is shown in km or miles depending on the user's unit setting. When a total is present,
 * the ring progress, background and comment are delegated to updateLastActivityDetails in a
 * separately launched UI coroutine.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxLaunchOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.bean.LastActivityItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import skin.support.content.res.SkinCompatResources
import java.math.BigDecimal
import java.math.RoundingMode

suspend fun MultipleItemQuickAdapter.bindLastActivityView(item: LastActivityItem,
                                                          todayDate: TextView,
                                                          todayStep: TextView,
                                                          todayDistance: TextView,
                                                          todayCalorie: TextView,
                                                          barChart: RingCircleProgressView,
                                                          tvProgress: TextView,
                                                          headerClick: ConstraintLayout,
                                                          adapter: MultipleItemQuickAdapter,
                                                          tvComment: TextView,
                                                          todayDistanceUnit: TextView,
                                                          noDataLayout: ConstraintLayout
) {
        // Suspends for as long as the flow keeps emitting, so every new emission overwrites the
        // values shown by the previous one.
        item.todayStepData.collect {
            val dbDate = it.stepTotal?.dateStr
            val dbTotalStep = it.stepTotal?.step
            // Used only in the log line, to compare the summed detail steps with the stored total;
            // it is null when stepDetails is null.
            val detailStep = it.stepDetails?.sumOf { detail -> detail.steps }
            XLog.e(
                "[DEBUG-STEP-CONSISTENCY] home adapter-${"full"}-bind-read date=$dbDate dbTotalStep=$dbTotalStep detailStep=$detailStep thread=${Thread.currentThread().name}"
            )
                    // The views may only be touched on the main thread, so each emission's
                    // rendering runs here while the read above stays on the collector's
                    // dispatcher.
                    withContext(Dispatchers.Main){
                        it.stepTotal?.run {
                            todayDate.setText(DisplayDateFormatter.formatDisplayDate(dateStr))
                            todayStep.setText(step.toString())
                            XLog.e("[DEBUG-STEP-CONSISTENCY] home adapter-${"full"}-bind-render date=${dateStr} displayStep=${step} thread=${Thread.currentThread().name}")
                            // The !! throws if no UserConfig instance exists, which ends the
                            // collection.
                            if (UserConfig.getInstance()!!.getMetricUnits()){
                                try {
                                    // Distance is divided by 1000 before display, e.g. 1234
                                    // becomes "1.234" and then 1.23 after HALF_UP rounding to two
                                    // places; if parsing fails, the old text stays in place.
                                    val v = (distance * 1.0f / 1000).toString()
                                    val results: BigDecimal = BigDecimal(v).setScale(2, RoundingMode.HALF_UP)
                                    todayDistance.setText(results.toString())
                                    todayDistanceUnit.setText(getStringRes(R.string.qc_text_88))
                                } catch (e: Exception) {
                                }
                            }else{
                                try {
                                    // kilometres to miles
                                    val v = (distance * 1.0f / 1000 * 0.6213712F).toString()
                                    val results: BigDecimal = BigDecimal(v).setScale(2, RoundingMode.HALF_UP)
                                    todayDistance.setText(results.toString())
                                    todayDistanceUnit.setText(getStringRes(R.string.qc_text_358))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // The calorie value is shown divided by 1000.
                            todayCalorie.setText((carolie / 1000).toString())
                            // These checks run after the numbers are written, so a zero or
                            // negative value replaces whatever was just set with "--".
                            if (step <=0){
                                todayStep.setText("--")
                            }
                            if (distance <= 0){
                                todayDistance.setText("--")
                            }
                            if (carolie <= 0){
                                todayCalorie.setText("--")
                            }
                        }
                        // The launch is separate from this block, so the detail update runs later
                        // on the UI and does not hold up the rest of this emission.
                        if (it.stepTotal != null) {
                            ktxLaunchOnUi {
                                noDataLayout.updateLastActivityDetails(
                                    headerClick, noDataLayout, it, barChart, tvProgress, adapter, tvComment)
                            }
                        }
                        // No total for the day: the current date is shown, every figure becomes
                        // "--", the ring and percentage are zeroed, and the default background and
                        // comment are set.
                        if (null == it.stepTotal){
                            XLog.e("[DEBUG-STEP-CONSISTENCY] home adapter-${"full"}-bind-render displayStep=-- thread=${Thread.currentThread().name}")
                            todayDate.setText(DisplayDateFormatter.formatDate(DateUtil(), null))
                            todayStep.setText("--")
                            todayDistance.setText("--")
                            todayCalorie.setText("--")
                            barChart.setProgress(0f)
                            tvProgress.setText("0")
                            headerClick.setBackground(
                                SkinCompatResources.c(
                                    adapter.context,
                                    R.mipmap.ring_activity_bg_3
                                )
                            );
                            tvComment.setText(getStringRes(R.string.qc_text_8012))
                        }
            }

        }
    }
