/*
 * Shows a month's sport records grouped by day in an expandable list. queryMonth walks the month
 * one day at a time in the background and keeps a group only for days that have records. It then
 * replaces groups and posts the group count. The observer gives the adapter a copy of the groups,
 * a matching list of expanded flags all set to true, and a full refresh. GroupClickListener later
 * flips a flag by group position and inserts or removes that group's rows.
 */
package com.branorel.smart.ui.home.sport.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentMonthSportBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.home.sport.adapter.ExpandableRecyclerViewAdapter
import com.branorel.smart.ui.home.sport.bean.DataListTree
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The sport screen's month page: the month switch and the month's sport records grouped by day
 * (a day's header opens or closes its records; a record's tap opens its detail through the
 * adapter's owner). The date's tap (clicks.ClickDispatcher 5) opens the sport calendar.
 */
class MonthSportFragment : BaseFragment() {

    /** The month's records grouped by day, first day first. */
    class MonthSportViewModel : BaseViewModel() {
        val groups = ArrayList<DataListTree>()
        val loaded = MutableLiveData<Int>()

        fun queryMonth(first: DateUtil) {
            ktxRunOnBgSingle {
                val result = ArrayList<DataListTree>()
                // A copy of first, so addDay below moves only the walking day. The loop stops at
                // the first day of the next month, so a 30-day month makes 30 single-day queries,
                // and a month with records on two days yields two groups.
                val day = DateUtil(first.unixTimestamp, true)
                while (day.month == first.month) {
                    val list = SportPlusRepository.instance.getSportDetails(day, day)
                    if (list.isNotEmpty()) result.add(DataListTree(day.y_M_D, list))
                    day.addDay(1)
                }
                groups.clear()
                groups.addAll(result)
                loaded.postValue(result.size)
            }
        }
    }

    private val viewModel by lazy { ViewModelProvider(this)[MonthSportViewModel::class.java] }

    lateinit var binding: FragmentMonthSportBinding

    /** The month's first day. */
    var firstDate: DateUtil = DateUtil().let { DateUtil(it.year, it.month, 1) }

    private lateinit var adapter: ExpandableRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        super.loadDataOnce()
        adapter = ExpandableRecyclerViewAdapter(requireActivity())
        // Both lists start empty so the adapter has something to read before the first result
        // arrives.
        adapter.groups = ArrayList()
        adapter.expandedStates = ArrayList()
        adapter.useKilometers = UserConfig.getInstance().metricUnits
        adapter.owner = com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 0)
        binding.rcvSport.layoutManager = LinearLayoutManager(requireActivity())
        binding.rcvSport.adapter = adapter
        binding.qcDateChange.setCalendarClick(ClickDispatcher(this, 5))
        binding.qcDateChange.setMonth(firstDate)
        binding.qcDateChange.setDateListener { month: DateUtil ->
            firstDate = DateUtil(month.year, month.month, 1)
            viewModel.queryMonth(firstDate)
        }
        viewModel.loaded.observe(this) {
            adapter.groups = ArrayList(viewModel.groups)
            // One flag per group, in the same order, so expandedStates[groupPosition] stays in
            // range; every day opens expanded.
            adapter.expandedStates = ArrayList(viewModel.groups.map { true })
            // A full refresh, because both the number of groups and the number of visible rows
            // change.
            adapter.notifyDataSetChanged()
            binding.tvNoData.visibility = if (viewModel.groups.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.queryMonth(firstDate)
    }
}
