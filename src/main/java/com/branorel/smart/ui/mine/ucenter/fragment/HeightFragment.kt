/*
 * Builds the unit wheel and the value wheel of the height page, keeps the picked height in
 * centimetres in height, and writes it into the setup's user entity before showing page 4 of
 * FirstProfileActivity. updatePicker rebuilds the value wheel from items, isMetric and height, so
 * those are set before it runs.
 */
package com.branorel.smart.ui.mine.ucenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentHeightBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import com.realsil.sdk.bbpro.profile2.HeightPickListener

/**
 * Fourth page of the first profile setup: the height, in centimetres or in feet and inches
 * (shown as 5'11''), the unit wheel switching between them (HeightPickListener). The height is
 * kept in centimetres.
 */
class HeightFragment : BaseFragment() {

    lateinit var binding: FragmentHeightBinding

    /**
     * Holds 151 entries, from 100 to 250 cm. A height outside this range has no entry.
     */
    val metricItems = ArrayList<String>().apply { for (cm in 100..250) add("$cm") }
    /**
     * Holds 72 entries, from 3'0'' to 8'11''. They use the same text format that updatePicker
     * builds for its lookup.
     */
    val imperialItems = ArrayList<String>().apply { for (ft in 3..8) for (inch in 0..11) add("$ft'$inch''") }
    var isMetric = UserConfig.instance!!.isMetricUnits
    var items: ArrayList<String> = if (isMetric) metricItems else imperialItems
    /**
     * This is the position on the unit wheel: 0 is centimetres and 1 is feet and inches, the same
     * order as the unit adapter in loadDataOnce.
     */
    var unitIndex = if (isMetric) 0 else 1
    /**
     * Starts at 170 cm until a pick changes it.
     */
    var height = 170

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHeightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        binding.wheelViewUnit.setAdapter(ArrayWheelAdapter(arrayListOf(getString(R.string.unit_cm), getString(R.string.unit_ft_in))))
        binding.wheelViewUnit.setCyclic(false)
        binding.wheelViewUnit.currentItem = unitIndex
        binding.wheelViewUnit.setOnItemSelectedListener(HeightPickListener(this, 0))
        binding.wheelViewHeight.setCyclic(false)
        binding.wheelViewHeight.setOnItemSelectedListener(HeightPickListener(this, 1))
        updatePicker()
        binding.btnNext.setOnClickListener {
            val activity = activity as FirstProfileActivity
            // Stored as a Float in centimetres, whichever unit is shown.
            activity.viewModel.getUserEntity().height = height.toFloat()
            activity.showPage(4)
        }
    }

    /** Fills the value wheel in the chosen unit and turns it to the height kept. */
    fun updatePicker() {
        binding.wheelViewHeight.setAdapter(ArrayWheelAdapter(items))
        val index = if (isMetric) {
            items.indexOf("$height")
        } else {
            // Converts centimetres to whole inches, then splits them into feet and inches. For
            // example, 170 / 2.54 ≈ 66.93, which rounds to 67 and gives 5'7''.
            val inches = Math.round(height / 2.54f)
            items.indexOf("${inches / 12}'${inches % 12}''")
        }
        // indexOf gives -1 when the text is not in the list, such as a height below 100 cm in
        // metric. In that case the wheel falls back to its first entry.
        binding.wheelViewHeight.currentItem = index.coerceAtLeast(0)
    }
}
