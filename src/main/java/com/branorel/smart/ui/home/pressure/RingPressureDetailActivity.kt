/*
 * Shows one day's pressure readings in a list. setupViews reads the "timestamp" and "type" extras
 * and builds the adapter over viewModel.pressureList. queryManualPressure then builds rows on a
 * background thread and, on the UI thread, swaps them into that list and toggles the no-data
 * views. When the shown date is today, the title bar's right text works as a refresh button. A
 * ManualRefreshEvent also triggers a refresh on today's date. Both refresh paths call
 * viewModel.queryPressureByDate rather than queryManualPressure.
 */
package com.branorel.smart.ui.home.pressure

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityRingPressureDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.util.stringToIntArray
import com.branorel.smart.ui.home.pressure.adapter.AppManualPressureDetailAdapter
import com.branorel.smart.ui.home.pressure.bean.PressureDetailBean
import com.branorel.smart.ui.home.pressure.day.DayPressureFragmentViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RingPressureDetailActivity : BaseActivity() {
    /**
     * This starts as a default DateUtil and is replaced in setupViews from the timestamp extra.
     * The refresh button and onMessageEvent read it afterwards.
     */
    private var date: DateUtil = DateUtil()
    val viewModel by viewModel<DayPressureFragmentViewModel>()
    private lateinit var adapter: AppManualPressureDetailAdapter

    lateinit var binding: ActivityRingPressureDetailBinding

    companion object {
        /**
         * Zero has two uses: it marks an empty slot in the ring's value array, and it is the list
         * size that counts as having no data.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingPressureDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The !! throws only when the intent has no extras at all. A missing key alone gives 0.
        val timestamp = intent.extras?.getInt("timestamp")!!
        val type = intent.extras?.getInt("type")!!
        date = DateUtil(timestamp.toLong(), true)
        adapter = AppManualPressureDetailAdapter(
            R.layout.recycle_view_pressure_manual_detail_app,
            viewModel.pressureList
        )
        // The query runs in the background and fills viewModel.pressureList in place; the adapter
        // above wraps that same list, so notifyDataSetChanged shows the new rows. The view model
        // (a lazy that is not thread-safe) is made here on the main thread before the query runs.
        queryManualPressure(type, date)
        adapter.setEmptyView(R.layout.recycleview_heart_empty)
        binding.titleBar.apply {
            title.text = getString(R.string.qc_text_480)
            val text = DisplayDateFormatter.formatDate(DateUtil(timestamp.toLong(), true))
            binding.tvDataDate.text = text
            rightText.visibility = View.GONE
            binding.rcvHeartRateDetail.layoutManager = LinearLayoutManager(this@RingPressureDetailActivity)
            binding.rcvHeartRateDetail.adapter = adapter
            if (date.isToday()) {
                rightText.visibility = View.VISIBLE
                rightText.setBackgroundResource(R.mipmap.data_detail_refresh)
            } else {
                rightText.visibility = View.GONE
            }
        }.rightText.setOnClickListener {
            viewModel.queryPressureByDate(date)
        }
    }

    private fun queryManualPressure(type: Int, date: DateUtil) {
        ktxRunOnBgFix {
            // Rows are built here; the list the adapter reads is replaced on the UI thread.
            val rows = ArrayList<PressureDetailBean>()
            // Type 2 reads manual readings stored on the phone; type 1 the ring's readings stored
            // for this day.
            if (type == 2) {
                // Type 2 looks readings up by deviceAddressNoClear, while type 1 uses
                // deviceAddress.
                val data =
                    PressureRepository.getInstance().queryByDate(UserConfig.getInstance().deviceAddressNoClear, date.getY_M_D())
                XLog.d(data.size)
                data.forEach {
                    rows.add(
                        PressureDetailBean(
                            it.timestamp,
                            it.pressure
                        )
                    )
                }
            } else if (type == 1) {
                val data = PressureRepository.getInstance().pressureDetailDao.queryByDate(
                    UserConfig.instance!!.deviceAddress,
                    date.getY_M_D()
                )
                // If the ring has no record for this day, no rows are added and the no-data views
                // are shown.
                if (data != null) {
                    // The two strings are parsed into parallel arrays. value is read with the
                    // indices of index, so it must be at least as long.
                    val index = data.index_str.stringToIntArray()
                    val value = data.value.stringToIntArray()
                    // For example, with index 3 and intervar 30, the row time is the day's zero
                    // time plus 3 * 30 * 60 = 5400 seconds.
                    for (i in index.indices) {
                        if (value[i] != DEFAULT_VALUE) {
                            // Each slot index is an offset of `intervar` minutes from midnight
                            rows.add(
                                PressureDetailBean(
                                    DateUtil(data.unixTime, true).getZeroTime()
                                        .toInt() + index[i] * data.intervar * 60,
                                    value[i]
                                )
                            )
                        }
                    }
                }
                // Only type 1 rows are sorted, newest minute first. Because sortByDescending is
                // stable, readings within the same minute keep their slot order. Type 2 rows keep
                // the repository's order.
                rows.sortByDescending { it.seconds / 60 }
            }
            ktxRunOnUi {
                viewModel.pressureList.clear()
                viewModel.pressureList.addAll(rows)
                // A type other than 1 or 2 also leaves rows empty, which shows the no-data views.
                if (viewModel.pressureList.size == DEFAULT_VALUE) {
                    binding.noDataView.visibility = View.VISIBLE
                    binding.tvErrorText.visibility = View.VISIBLE
                } else {
                    binding.noDataView.visibility = View.GONE
                    binding.tvErrorText.visibility = View.GONE
                }
                // The whole list was replaced, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Events are ignored unless the shown date is today, the same rule that shows the refresh
        // button.
        if (messageEvent is ManualRefreshEvent && date.isToday()) {
            viewModel.queryPressureByDate(date)
        }
    }
}
