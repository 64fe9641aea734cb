package com.branorel.smart.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentHomeMuslimBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.branorel.smart.ui.home.healthy.adapter.MultipleItemQuickAdapter
import com.branorel.smart.ui.home.healthy.bean.LastMuslimItem
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item
import com.branorel.smart.ui.home.healthy.bean.LastQiblaDirectionItem
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.muslim2.MuslimActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * The Muslim home page: the next prayer over the home prayer cards (the prayer chart, the qibla
 * and the prayer times card, opening MuslimActivity, PrayDirectionActivity and
 * MuslimDetailActivity through CallbackDispatcher 12), pulled down to read the ring's reminder
 * slots again and recompute the times. Its share and more buttons belong to MuslimActionListener
 * (a picture of the page; the Muslim tools).
 */
class MuslimHomeFragment : BaseFragment() {

    lateinit var binding: FragmentHomeMuslimBinding

    val viewModel: MuslimViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeMuslimBinding.inflate(inflater)
        binding.contentView.layoutManager = LinearLayoutManager(requireContext())
        val cards = MultipleItemQuickAdapter(
            requireActivity(),
            arrayListOf(LastMuslimItem(), LastQiblaDirectionItem(), LastMuslimV2Item())
        )
        cards.setOnItemClickListener(CallbackDispatcher(this, 12))
        binding.contentView.adapter = cards
        binding.tvShare.setOnClickListener(MuslimActionListener(this, 0))
        binding.tvMore.setOnClickListener(MuslimActionListener(this, 1))
        binding.refreshLayout.setOnRefreshListener(CallbackDispatcher2(this, 18, binding))
        viewModel.worshipTimesHasData.observe(viewLifecycleOwner) { showTimes(it) }
        viewModel.todayWorshipTime.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.queryAllWorshipTimesHasData()
                binding.contentView.adapter?.notifyItemChanged(2)
                binding.refreshLayout.finishRefresh()
            }
        }
        return binding.root
    }

    override fun loadDataOnce() {
        viewModel.queryAllWorshipTimesHasData()
        // today's prayer counts from the ring are the chart card's bars (second of the day, count)
        viewLifecycleOwner.lifecycleScope.launch {
            val counts = withContext(Dispatchers.IO) { MuslimRepository.instance.queryPressureByDate(DateUtil()) }
            val cards = binding.contentView.adapter as MultipleItemQuickAdapter
            (cards.data[0] as LastMuslimItem).times =
                counts.map { QMuslimHomeBarChart.DataBean().apply { time = it.timestamp.toInt(); value = it.value } }
            cards.notifyItemChanged(0)
        }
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

    /** The next of today's times (or tomorrow's first), named. */
    private fun showTimes(value: Any?) {
        val times = (value as? List<*>)?.filterIsInstance<WorshipTimeEntity>() ?: return
        if (times.isEmpty()) return
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        // offsetTime is stored with a +100 bias
        var next = times.indexOfFirst { now < it.worshipTime + it.offsetTime - 100 }
        if (next < 0) next = 0
        val names = listOf(
            R.string.qc_muslim_worship_1, R.string.qc_muslim_worship_2, R.string.qc_muslim_worship_3,
            R.string.qc_muslim_worship_4, R.string.qc_muslim_worship_5, R.string.qc_muslim_worship_6
        )
        val minute = times[next].worshipTime + times[next].offsetTime - 100
        binding.tvNextWorshipName.text = getString(names[next.coerceAtMost(names.size - 1)])
        binding.tvNextWorshipTime.text = String.format("%02d:%02d", minute / 60, minute % 60)
    }
}
