/*
 * Shows one day's hourly steps in the chart, along with their total. onViewCreated attaches the
 * chart listener and an observer bound to the view's lifecycle. loadDataOnce then asks the view
 * model for currentDate, and each delivered list redraws the chart, sums the steps and labels the
 * day.
 */
package com.branorel.smart.ui.home.step.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.databinding.FragmentDayStepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2

/**
 * A day's steps hour by hour in the bar chart, with the day's total; a tapped bar shows its hour
 * and steps (CallbackDispatcher2's branch for this screen).
 */
class DayStepFragment : BaseFragment() {

    lateinit var binding: FragmentDayStepBinding

    val viewModel: DayStepFragmentViewModel by lazy {
        ViewModelProvider(this).get(DayStepFragmentViewModel::class.java)
    }

    /** The day shown. */
    var currentDate = DateUtil()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDayStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qcStepChart.setListener(CallbackDispatcher2(this, 0, binding))
        viewModel.stepDetailLiveData.observe(viewLifecycleOwner) { beans ->
            binding.qcStepChart.setData(beans)
            // Sums every bean's step; hours of 120, 0 and 340 show 460, and an empty list shows 0.
            binding.tvStepValue.text = beans.sumOf { it.step }.toString()
            // The label uses currentDate as it is when the list arrives, not the date the query
            // was made with.
            binding.tvStepTime.text = currentDate.y_M_D
        }
    }

    override fun loadDataOnce() {
        viewModel.queryStepDetailByDate(currentDate.y_M_D)
    }
}
