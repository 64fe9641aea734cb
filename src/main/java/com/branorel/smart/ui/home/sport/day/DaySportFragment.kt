/*
 * Shows one day's sport records in a list that follows the date switch. loadDataOnce does the
 * wiring: it sets up an empty SportDetailAdapter and the tap handlers, observes loaded, and then
 * runs a first query for date. Each date change stores the new day and calls queryDay. queryDay
 * refills sportDetails in the background and posts the record count. The observer then hands the
 * adapter a copy of sportDetails and shows the no-data text when it is empty.
 */
package com.branorel.smart.ui.home.sport.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.databinding.FragmentDaySportBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.home.sport.adapter.SportDetailAdapter
import com.branorel.smart.ui.home.sport.bean.SportDetail
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The sport screen's day page: the day switch and the day's sport records as the ring stored
 * them. A record's tap (callbacks3.CallbackDispatcher) opens its calorie or distance detail, and
 * the date's tap (clicks.ClickDispatcher 3) the sport calendar.
 */
class DaySportFragment : BaseFragment() {

    /** The day's records, oldest first. */
    class DaySportViewModel : BaseViewModel() {
        val sportDetails = ArrayList<SportDetail>()
        val loaded = MutableLiveData<Int>()

        /**
         * The same day is passed as both ends of the range, so the query covers that day alone.
         * The posted value is just a count; readers take the records from sportDetails.
         */
        fun queryDay(date: DateUtil) {
            ktxRunOnBgSingle {
                val list = SportPlusRepository.instance.getSportDetails(date, date)
                sportDetails.clear()
                sportDetails.addAll(list)
                loaded.postValue(list.size)
            }
        }
    }

    val viewModel by lazy { ViewModelProvider(this)[DaySportViewModel::class.java] }

    lateinit var binding: FragmentDaySportBinding

    var date = DateUtil()

    private lateinit var adapter: SportDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDaySportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        super.loadDataOnce()
        // Starts empty; each loaded result replaces the list through setList.
        adapter = SportDetailAdapter(requireActivity(), ArrayList())
        binding.rcvSport.layoutManager = LinearLayoutManager(requireActivity())
        binding.rcvSport.adapter = adapter
        adapter.setOnItemClickListener(CallbackDispatcher(this, 0))
        binding.qcDateChange.setCalendarClick { ClickDispatcher(this, 3).onClick(binding.qcDateChange) }
        binding.qcDateChange.setDateUtil(date)
        // date is stored before the query so it names the day the list will show.
        binding.qcDateChange.setDateListener { day: DateUtil ->
            date = day
            viewModel.queryDay(day)
        }
        viewModel.loaded.observe(this) {
            // A copy, so the next query's clear() on sportDetails leaves the adapter's list
            // unchanged.
            adapter.setList(ArrayList(viewModel.sportDetails))
            binding.tvNoData.visibility = if (viewModel.sportDetails.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.queryDay(date)
    }
}
