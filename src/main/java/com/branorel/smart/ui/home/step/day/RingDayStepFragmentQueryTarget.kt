/*
 * Reads the user's targets and unit choice off the main thread and hands the ring step screen's
 * binding a fixed sequence of steps through ktxRunOnUi. The sequence is the inch flag, then the
 * step figures, then distance against the distance goal, then calories. Two ring callbacks report
 * today's totals and hour detail. The detail callback makes the shared view model load today's
 * hours again and publish them.
 */
package com.branorel.smart.ui.home.step.day

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentDayStepRingBinding
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import java.math.BigDecimal
import java.math.RoundingMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RingDayStepFragment : BaseFragment() {

    /**
     * Obtained through Koin's viewModel delegate; TodayDetailCallback reaches it through the
     * fragment to reload today's hours.
     */
    val viewModel by viewModel<DayStepFragmentViewModel>()

    lateinit var binding: FragmentDayStepRingBinding

    override fun removeXmlNode(): Int {
        return R.layout.ring_view_step_circle_layout
    }

    override fun beforeInit() {

    }

    /**
     * [step] and [distance] arrive as text, [distanceSource] and [calorie] as numbers; a missing
     * stored target falls back to TargetEntity's default.
     */
    private fun queryTarget(step: String, distanceSource: Float, calorie: Int, distance: String) {
        ktxRunOnBgSingle {
            val target =
                UserProfileRepository.getInstance.queryTarget() ?: TargetEntity.getDeFault()
            // One of two string resources, picked by the metric setting, passed to the distance
            // step as its unit text.
            val s = if (UserConfig.getInstance()!!.getMetricUnits()) getString(R.string.qc_text_88) else getString(R.string.qc_text_358)

            // The inverse of the metric setting, posted first so the ring view knows its unit
            // before the figures reach it.
            val inches = !UserConfig.getInstance()!!.getMetricUnits()
            binding.ktxRunOnUi { binding.stepRingView.setInches(inches) }
            // Inside this lambda `this` is the fragment itself, handed on so the step can reach
            // it.
            binding.ktxRunOnUi(QueryTargetStep1(step, target, this, distanceSource, calorie))

            try {
                if (UserConfig.getInstance()!!.getMetricUnits()) {
                    // toInt drops any fraction of the goal.
                    val goal_distance = target.goalDistance.toInt()

                    binding.ktxRunOnUi(QueryTargetStep2(distance, goal_distance, s))
                } else {
                    // Goal distance in miles, rounded to two decimals; the value is not used further
                    val km = (target.goalDistance * 1.0f * 0.62137119f)
                    // The BigDecimal is built from the float's text, so rounding works on its
                    // printed digits: a goal of 10 gives about 6.2137, which becomes "6.21".
                    val bigKm = BigDecimal(km.toString())
                    val miles = bigKm.setScale(2, RoundingMode.HALF_UP).toString()

                    // The same whole-number goal as the metric branch; only the step class that
                    // receives it differs.
                    val goal_distance = target.goalDistance.toInt()

                    binding.ktxRunOnUi(QueryTargetStep3(distance, goal_distance, s))
                }
            } catch (e: Exception) {
            }

            // Posted last, after the distance step; an exception in the try leaves that step
            // unposted while this one still runs.
            binding.ktxRunOnUi(QueryTargetStep4(calorie, target, this, distance, step))
        }
    }

    /**
     * Reads the ring's total steps for today and logs them with the error code and thread name;
     * nothing is stored.
     */
    class TodayTotalCallback : BaseDeviceResult<TodaySportDataRsp> {
        override fun onResult(errorCode: Int, rsp: TodaySportDataRsp) {
            val responseSteps = rsp.sportTotal.totalSteps
            val threadName = Thread.currentThread().name
            XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui today-total-callback errorCode=$errorCode responseStep=$responseSteps thread=$threadName")
            XLog.e("-----1")
        }
    }

    /**
     * Sums walkSteps over the ring's detail entries for the log, then has the view model query
     * today's hours and publish them to stepDetailLiveData.
     */
    class TodayDetailCallback(private val fragment: RingDayStepFragment) : BaseDeviceResult<ReadDetailSportDataRsp> {
        override fun onResult(errorCode: Int, rsp: ReadDetailSportDataRsp) {
            val responseDetailSteps = rsp.bleStepDetailses.sumOf { it.walkSteps }
            val threadName = Thread.currentThread().name
            XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui today-detail-callback errorCode=$errorCode responseDetailStep=$responseDetailSteps thread=$threadName")
            // Runs the same query on the other background runner; its result is not passed on.
            ktxRunOnBgSingleAnother {
                StepDetailRepository.getInstance().queryStepDetail(DateUtil().getY_M_D())
            }
            fragment.viewModel.queryStepDetailByDate(DateUtil().getY_M_D())
        }
    }

    /**
     * Each step is a function of the binding, so ktxRunOnUi can take it directly, and it carries
     * values read on the background thread.
     */
    class QueryTargetStep1(
        private val step: String,
        private val target: TargetEntity,
        private val fragment: RingDayStepFragment,
        private val distanceSource: Float,
        private val calorie: Int
    ) : (FragmentDayStepRingBinding) -> Unit {
        override fun invoke(binding: FragmentDayStepRingBinding) {
        }
    }

    class QueryTargetStep2(
        private val distance: String,
        private val goal_distance: Int,
        private val s: String
    ) : (FragmentDayStepRingBinding) -> Unit {
        override fun invoke(binding: FragmentDayStepRingBinding) {
        }
    }

    class QueryTargetStep3(
        private val distance: String,
        private val goal_distance: Int,
        private val s: String
    ) : (FragmentDayStepRingBinding) -> Unit {
        override fun invoke(binding: FragmentDayStepRingBinding) {
        }
    }

    class QueryTargetStep4(
        private val calorie: Int,
        private val target: TargetEntity,
        private val fragment: RingDayStepFragment,
        private val distance: String,
        private val step: String
    ) : (FragmentDayStepRingBinding) -> Unit {
        override fun invoke(binding: FragmentDayStepRingBinding) {
        }
    }

}
