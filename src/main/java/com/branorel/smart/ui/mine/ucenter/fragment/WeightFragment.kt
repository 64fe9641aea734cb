package com.branorel.smart.ui.mine.ucenter.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentWeightBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import com.realsil.sdk.bbpro.profile2.WeightPickListener
import kotlinx.coroutines.launch

/**
 * Last page of the first profile setup: the weight, in kilograms or pounds (WeightPickListener
 * switches the unit). Next saves the profile and opens the first goal setting, which closes the
 * setup when its goals are saved.
 */
class WeightFragment : BaseFragment() {

    lateinit var binding: FragmentWeightBinding

    val metricItems = ArrayList<String>().apply { for (kg in 20..200) add("$kg") }
    val imperialItems = ArrayList<String>().apply { for (lbs in 44..440) add("$lbs") }
    var isMetric = UserConfig.instance!!.isMetricUnits
    var items: ArrayList<String> = if (isMetric) metricItems else imperialItems
    var unitIndex = if (isMetric) 0 else 1
    /** The weight in the unit shown. */
    var weight = if (isMetric) 60 else 132
    /** The unit the weight kept is in. */
    private var weightIsMetric = isMetric

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWeightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        binding.wheelViewUnit.setAdapter(ArrayWheelAdapter(arrayListOf(getString(R.string.unit_kg), getString(R.string.unit_lbs))))
        binding.wheelViewUnit.setCyclic(false)
        binding.wheelViewUnit.currentItem = unitIndex
        binding.wheelViewUnit.setOnItemSelectedListener(WeightPickListener(this, 0))
        binding.wheelViewWeight.setCyclic(false)
        binding.wheelViewWeight.setOnItemSelectedListener(WeightPickListener(this, 1))
        updatePicker()
        binding.btnNext.setOnClickListener {
            val activity = activity as FirstProfileActivity
            val user = activity.viewModel.getUserEntity()
            if (isMetric) {
                user.weight = weight.toFloat()
                user.weightLbs = Math.round(weight * LBS_PER_KG)
            } else {
                user.weightLbs = weight
                user.weight = weight / LBS_PER_KG
            }
            lifecycleScope.launch {
                activity.viewModel.saveProfile()
                activity.startActivity(Intent(activity, GoalSettingActivity::class.java).putExtra("firstOrNot", 1))
            }
        }
    }

    /** Fills the value wheel in the chosen unit, converting the weight kept to it. */
    fun updatePicker() {
        if (weightIsMetric != isMetric) {
            weight = if (isMetric) Math.round(weight / LBS_PER_KG) else Math.round(weight * LBS_PER_KG)
            weightIsMetric = isMetric
        }
        binding.wheelViewWeight.setAdapter(ArrayWheelAdapter(items))
        binding.wheelViewWeight.currentItem = items.indexOf("$weight").coerceAtLeast(0)
    }

    companion object {
        const val LBS_PER_KG = 2.2046f
    }
}
