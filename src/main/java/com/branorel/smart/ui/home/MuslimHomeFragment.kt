package com.branorel.smart.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentHomeMuslimBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.home.muslim.adapter.WorshipTimeAdapter
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.muslim2.MuslimActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * The Muslim home page: the next prayer and today's prayer times, pulled down to read the ring's
 * reminder slots again and recompute the times. Its share and more buttons belong to
 * MuslimActionListener (a picture of the page; the Muslim tools).
 */
class MuslimHomeFragment : BaseFragment() {

    lateinit var binding: FragmentHomeMuslimBinding

    val viewModel: MuslimViewModel by viewModel()

    val mAdapter = WorshipTimeAdapter(R.layout.item_muslim_time, null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeMuslimBinding.inflate(inflater)
        binding.contentView.layoutManager = LinearLayoutManager(requireContext())
        binding.contentView.adapter = mAdapter
        binding.tvShare.setOnClickListener(MuslimActionListener(this, 0))
        binding.tvMore.setOnClickListener(MuslimActionListener(this, 1))
        binding.refreshLayout.setOnRefreshListener(CallbackDispatcher2(this, 18, binding))
        viewModel.worshipTimesHasData.observe(viewLifecycleOwner) { showTimes(it) }
        viewModel.todayWorshipTime.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.queryAllWorshipTimesHasData()
                binding.refreshLayout.finishRefresh()
            }
        }
        return binding.root
    }

    override fun loadDataOnce() {
        viewModel.queryAllWorshipTimesHasData()
    }

    /**
     * Reads the reminder slots from the ring again and recomputes today's times at the last place
     * the prayer screens located; with no place yet only the stored times are read again.
     */
    fun syncData() {
        // the place the prayer screens stored as "latitude,longitude"
        val location = UserConfig.getInstance().lastPrayLocation
        if (location.isNotEmpty() && location.contains(",")) {
            val split = location.split(",")
            viewModel.calculateWorshipTime(split[0].toDouble(), split[1].toDouble(), true)
        } else {
            viewModel.queryAllWorshipTimesHasData()
            binding.refreshLayout.finishRefresh()
        }
    }

    /** Today's times in prayer order, the next one (or tomorrow's first) marked and named. */
    private fun showTimes(value: Any?) {
        val times = (value as? List<*>)?.filterIsInstance<WorshipTimeEntity>() ?: return
        if (times.isEmpty()) {
            mAdapter.setList(times)
            return
        }
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        // offsetTime is stored with a +100 bias
        var next = times.indexOfFirst { now < it.worshipTime + it.offsetTime - 100 }
        if (next < 0) next = 0
        times.forEachIndexed { index, entity -> entity.selected = index == next }
        val names = listOf(
            R.string.qc_muslim_worship_1, R.string.qc_muslim_worship_2, R.string.qc_muslim_worship_3,
            R.string.qc_muslim_worship_4, R.string.qc_muslim_worship_5, R.string.qc_muslim_worship_6
        )
        val minute = times[next].worshipTime + times[next].offsetTime - 100
        binding.tvNextWorshipName.text = getString(names[next.coerceAtMost(names.size - 1)])
        binding.tvNextWorshipTime.text = String.format("%02d:%02d", minute / 60, minute % 60)
        mAdapter.setList(times)
    }
}
