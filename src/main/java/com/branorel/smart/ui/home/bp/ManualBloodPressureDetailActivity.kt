/*
 * Lists one day's manually entered blood pressure readings for the device address held in
 * UserConfig, and shows a no-data state when there are none. The day comes from the "timestamp"
 * extra. setupViews loads it once, and a ManualRefreshEvent reloads it only if that day is today.
 * Each load reads the database off the UI thread and swaps the rows in on the UI thread.
 */
package com.branorel.smart.ui.home.bp

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityManualBloodPressureDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.home.bp.adapter.ManualBloodPressureDetailBgAdapter
import com.branorel.smart.ui.home.bp.bean.BpDetailBean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManualBloodPressureDetailActivity : BaseActivity() {

    /**
     * This is the adapter's backing list, and the shown code changes it only inside ktxRunOnUi.
     */
    private val data = ArrayList<BpDetailBean>()
    private lateinit var adapter: ManualBloodPressureDetailBgAdapter
    /**
     * This placeholder is replaced in setupViews, and onMessageEvent later reads it to decide
     * whether to reload.
     */
    private var date = DateUtil()
    private lateinit var binding: ActivityManualBloodPressureDetailBinding
    /**
     * This reads binding, so it depends on onCreate having inflated it first.
     */
    override fun setupViews() {
        super.setupViews()
        // This throws if the intent has no extras. A missing key yields 0, because getInt defaults
        // to 0.
        val timestamp = intent.extras!!.getInt("timestamp")
        date = DateUtil(timestamp.toLong(), true)
        val mLayoutManager = LinearLayoutManager(this)
        adapter = ManualBloodPressureDetailBgAdapter(
            R.layout.recycle_view_blood_pressure_manual_bg_detail,
            data
        )

        binding.titleBar.title.text = getString(R.string.qc_text_480)
        // This builds a second DateUtil from the same timestamp, so the header shows the same day
        // as date.
        binding.tvDataDate.text = DisplayDateFormatter.formatDate(DateUtil(timestamp.toLong(), true), null)
        binding.rcvBloodPressureDetail.layoutManager = mLayoutManager
        binding.rcvBloodPressureDetail.adapter = adapter

        queryManualBloodPressure(date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualBloodPressureDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * EventBus delivers this on the main thread, so date and the views are read on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is ManualRefreshEvent -> {
                // A refresh event for a day other than today is ignored.
                if (date.isToday) {
                    queryManualBloodPressure(date)
                }
            }

            else -> {
            }
        }
    }

    // Loads the manual readings of the given day in the background, then refreshes the list on the UI thread.
    private fun queryManualBloodPressure(date: DateUtil) {
        ktxRunOnBgSingle {
            // The rows are filtered by device address and by the day's y_M_D string.
            var list = BloodPressureRepository.getInstance
                .manualBloodPressureDao
                .queryByUserAndDate(
                    UserConfig.getInstance().deviceAddressNoClear, date.y_M_D
                )
            // The rows are built in a local list on the background thread; the shared list is
            // replaced on the UI thread just before notifyDataSetChanged runs.
            val rows = ArrayList<BpDetailBean>()
            XLog.d(list.size)
            for (dayData in list) {
                // The row's time label is the reading's own timestamp, formatted with todayMin.
                var timeShow = DateUtil(dayData.timestamp, true).todayMin

                // Each row keeps the systolic value, the diastolic value and the raw timestamp.
                var bpDetailResultData = BpDetailBean(timeShow, dayData.sbp, dayData.dbp, dayData.timestamp)
                rows.add(bpDetailResultData)

            }

            ktxRunOnUi {
                data.clear()
                data.addAll(rows)
                // An empty result shows both the no-data view and its text. Any rows hide them
                // again.
                if (data.size == 0) {
                    binding.noDataView.visibility = View.VISIBLE
                    binding.tvErrorText.visibility = View.VISIBLE
                } else {
                    binding.noDataView.visibility = View.GONE
                    binding.tvErrorText.visibility = View.GONE
                }
                // The whole list is redrawn, because its contents were replaced outright.
                adapter.notifyDataSetChanged()

            }
        }
    }
}
