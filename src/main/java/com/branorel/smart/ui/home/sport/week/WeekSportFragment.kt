/*
 * Shows a week's sport records in a flat list that follows the week switch. loadDataOnce builds
 * the adapter with an empty list, sets the tap handlers, and gives the switch the current first
 * day. It then observes loaded and queries that week. A changed week stores its first day in date
 * and calls queryWeek, which replaces items in the background and posts the count. The observer
 * copies items into the adapter and shows the no-data text when the week is empty.
 */
package com.branorel.smart.ui.home.sport.week

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.databinding.FragmentWeekSportBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.view.QDateWeekSwitchView
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.home.sport.adapter.SportDetailAdapter
import com.branorel.smart.ui.home.sport.bean.SportDetail
import com.realsil.sdk.bbpro.listeners5.CallbackDispatcher
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The sport screen's week page: the week switch and the week's sport records. A record's tap
 * (listeners5.CallbackDispatcher 2) opens its detail and the date's tap (clicks.ClickDispatcher 6)
 * the sport calendar.
 */
class WeekSportFragment : BaseFragment() {

    /** The week's records (its first day to its seventh), oldest first. */
    class WeekSportViewModel : BaseViewModel() {
        val items = ArrayList<SportDetail>()
        val loaded = MutableLiveData<Int>()

        fun queryWeek(first: DateUtil) {
            ktxRunOnBgSingle {
                // A copy of first, so addDay(6) leaves first unchanged. A week starting on the 3rd
                // queries with the 3rd and the 9th as its two ends.
                val last = DateUtil(first.unixTimestamp, true)
                last.addDay(6)
                val list = SportPlusRepository.instance.getSportDetails(first, last)
                items.clear()
                items.addAll(list)
                loaded.postValue(list.size)
            }
        }
    }

    private val model by lazy { ViewModelProvider(this)[WeekSportViewModel::class.java] }

    /**
     * Gives outside code the same lazily created view model that model holds.
     */
    fun viewModel(): WeekSportViewModel = model

    lateinit var binding: FragmentWeekSportBinding

    /** The week's first day. */
    var date: DateUtil = DateUtil.firstDayOfWeek()

    private lateinit var adapter: SportDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWeekSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        super.loadDataOnce()
        adapter = SportDetailAdapter(requireActivity(), ArrayList())
        binding.rcvSport.layoutManager = LinearLayoutManager(requireActivity())
        binding.rcvSport.adapter = adapter
        adapter.setOnItemClickListener(CallbackDispatcher(this, 2))
        binding.qcDateChange.setCalendarClick(ClickDispatcher(this, 6))
        binding.qcDateChange.setWeekDayStart(date)
        // An object expression implements QDateBefore; its onDateChanged receives the new week's
        // first day.
        binding.qcDateChange.setDateListener(object : QDateWeekSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                date = dateUtil
                model.queryWeek(dateUtil)
            }
        })
        model.loaded.observe(this) {
            // A copy, so clearing items on the next query does not alter the adapter's list.
            adapter.setList(ArrayList(model.items))
            binding.tvNoData.visibility = if (model.items.isEmpty()) View.VISIBLE else View.GONE
        }
        model.queryWeek(date)
    }
}
