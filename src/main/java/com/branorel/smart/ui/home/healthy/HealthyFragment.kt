package com.branorel.smart.ui.home.healthy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarActivity
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sport.SportActivity
import com.branorel.smart.ui.home.step.StepActivity
import com.branorel.smart.ui.home.temperature.TemperatureActivity

/**
 * The home tab (tab 0 of MainActivity): today's steps, heart rate and sleep as the ring gave
 * them, and one card for each health screen, which opens it.
 */
class HealthyFragment : BaseFragment() {

    lateinit var binding: FragmentHealthyBinding

    val viewModel: HealthyViewModel by lazy {
        ViewModelProvider(this).get(HealthyViewModel::class.java)
    }

    /** The last state shown, kept so updateStepView can redraw the step card alone. */
    private var healthUi: HealthyViewModel.HealthUI? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHealthyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openOnClick(binding.cardStep, StepActivity::class.java)
        openOnClick(binding.cardHeart, HeartActivity::class.java)
        openOnClick(binding.cardSleep, SleepActivity::class.java)
        openOnClick(binding.cardBloodOxygen, BloodOxygenActivity::class.java)
        openOnClick(binding.cardTemperature, TemperatureActivity::class.java)
        openOnClick(binding.cardBloodPressure, BloodPressureActivity::class.java)
        openOnClick(binding.cardBloodSugar, BloodSugarActivity::class.java)
        openOnClick(binding.cardSport, SportActivity::class.java)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        viewModel.healthUi.observe(viewLifecycleOwner) { ui ->
            healthUi = ui
            if (ui.refreshType == 1) {
                binding.refreshLayout.finishRefresh()
            }
            updateStepView()
            updateHeartView(ui)
            updateSleepView(ui)
        }
    }

    override fun loadDataOnce() {
        loadData(true)
    }

    private fun openOnClick(card: View, screen: Class<*>) {
        card.setOnClickListener { startActivity(Intent(requireContext(), screen)) }
    }

    /**
     * Shows what the database holds now and, with [sync], reads today's data from the ring
     * first (the view model publishes again when the ring has answered).
     */
    fun loadData(sync: Boolean) {
        if (sync && UserConfig.instance!!.deviceAddress.isNotEmpty()) {
            viewModel.syncTodayData()
        } else {
            viewModel.refreshTodayData()
        }
    }

    fun updateStepView() {
        binding.tvHomeDate.text = DateUtil().getY_M_D()
        val total = healthUi?.stepTotal
        if (total == null) {
            binding.tvTodaySteps.text = "--"
            return
        }
        refreshRingStep(this, total.step, total.carolie, total.distance)
    }

    private fun updateHeartView(ui: HealthyViewModel.HealthUI) {
        if (ui.lastHeart > 0) {
            binding.homeHeartValue.text = ui.lastHeart.toString()
            binding.homeHeartDate.text = String.format(
                "%02d:%02d", ui.lastHeartMinute / 60, ui.lastHeartMinute % 60
            )
        } else {
            binding.homeHeartValue.text = "--"
            binding.homeHeartDate.text = ""
        }
    }

    private fun updateSleepView(ui: HealthyViewModel.HealthUI) {
        val total = ui.sleep?.totalSleep ?: 0
        if (total > 0) {
            binding.homeSleepValue.text = (total / 60).toString()
            binding.homeSleepValueMin.text = (total % 60).toString()
        } else {
            binding.homeSleepValue.text = "--"
            binding.homeSleepValueMin.text = "--"
        }
    }

    companion object {
        /** Shows [step], [calorie] (in calories; the card shows kcal) and [distance] (metres). */
        fun refreshRingStep(fragment: HealthyFragment, step: Int, calorie: Int, distance: Int) {
            fragment.binding.tvTodaySteps.text = step.toString()
            fragment.binding.tvDistance.text = distance.toString()
            fragment.binding.tvDistanceUnit.text = "m"
            fragment.binding.tvCalorie.text = "${calorie / 1000} kcal"
        }
    }
}
