/*
 * Shows breath records for one period mode as a chart of buckets plus a list of records, with the
 * period picked by a date-switch view that each subclass supplies. onCreateView must run before
 * loadDataOnce, because the lateinit view fields it binds are used by the adapter and observers
 * set up there. loadDataOnce sets the anchor date first, then wires the list, the chart and the
 * observers, then calls setupDateSwitch and the first loadRecords. Each loadRecords pushes the
 * anchor into the subclass's date view and asks the view model for that mode and timestamp.
 * Results come back through bucketsView and recordsView.
 */
package com.branorel.smart.ui.breath.record

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.breath.BreathRecordDetailActivity
import com.branorel.smart.ui.breath.adapter.BreathRecordAdapter
import com.branorel.smart.ui.breath.util.BreathRecordAggregator
import com.branorel.smart.ui.breath.util.BreathRecordBucket
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.branorel.smart.ui.breath.view.BreathRecordChart
import com.branorel.smart.ui.breath.vm.BreathRecordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.time.Instant
import java.time.ZoneId
import java.util.ArrayList
import java.util.Date

/**
 * The layout in layoutRes must hold the ids bound in onCreateView; a missing id makes the !! throw
 * when the view is created.
 */
abstract class BaseBreathRecordFragment(
    val layoutRes: Int,
    val mode: BreathRecordMode
) : BaseFragment() {

    lateinit var rootView: View
    lateinit var chartView: BreathRecordChart
    lateinit var tvRange: TextView
    lateinit var tvDurationValue: TextView
    lateinit var tvDurationUnit: TextView
    lateinit var recyclerRecords: RecyclerView
    lateinit var emptyView: TextView

    protected val viewModel by viewModel<BreathRecordViewModel>()
    lateinit var adapter: BreathRecordAdapter
    /**
     * Read again on each recordsView emission, so records are filtered by whatever anchor is
     * current then. Subclasses replace it when the user changes the date.
     */
    lateinit var anchorDate: DateUtil

    /**
     * Called once, in loadDataOnce, to give the first anchor date.
     */
    abstract fun createDateUtil(): DateUtil

    /**
     * Called after the observers are registered and before the first loadRecords.
     */
    abstract fun setupDateSwitch()

    /**
     * Called at the start of every loadRecords, with the anchor about to be loaded.
     */
    abstract fun applyDateUtil(dateUtil: DateUtil)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(layoutRes, container, false)
        chartView = rootView.findViewById(R.id.chart_view)!!
        tvRange = rootView.findViewById(R.id.tv_range)!!
        tvDurationValue = rootView.findViewById(R.id.tv_duration_value)!!
        tvDurationUnit = rootView.findViewById(R.id.tv_duration_unit)!!
        recyclerRecords = rootView.findViewById(R.id.recycler_records)!!
        emptyView = rootView.findViewById(R.id.tv_empty)!!
        return rootView
    }

    override fun loadDataOnce() {
        anchorDate = createDateUtil()
        // The list starts empty and is filled by the records observer. Tapping a record opens the
        // detail screen with its id under "extra_record_id".
        adapter = BreathRecordAdapter(emptyList()) { record ->
            val pairs = listOf<Pair<String, Any?>>("extra_record_id" to record.id)
            val currentActivity = activity
            // If the fragment is detached, activity is null and the tap does nothing.
            if (currentActivity != null) {
                val intent = Intent(currentActivity, BreathRecordDetailActivity::class.java)
                // Copy each extra with the putExtra overload matching its runtime type
                for (pair in pairs) {
                    val key = pair.first
                    // Branch order decides the overload. A String also matches CharSequence and
                    // Serializable, but it takes the first branch. A null value, or a type with no
                    // branch, adds no extra.
                    when (val value = pair.second) {
                        is Int -> intent.putExtra(key, value)
                        is Byte -> intent.putExtra(key, value)
                        is Char -> intent.putExtra(key, value)
                        is Short -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is String -> intent.putExtra(key, value)
                        is CharSequence -> intent.putExtra(key, value)
                        is Parcelable -> intent.putExtra(key, value)
                        is Array<*> -> intent.putExtra(key, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(key, value)
                        is Serializable -> intent.putExtra(key, value)
                        is BooleanArray -> intent.putExtra(key, value)
                        is ByteArray -> intent.putExtra(key, value)
                        is ShortArray -> intent.putExtra(key, value)
                        is CharArray -> intent.putExtra(key, value)
                        is IntArray -> intent.putExtra(key, value)
                        is LongArray -> intent.putExtra(key, value)
                        is FloatArray -> intent.putExtra(key, value)
                        is DoubleArray -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Intent -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }
        }
        recyclerRecords.layoutManager = LinearLayoutManager(activity)
        recyclerRecords.adapter = adapter

        chartView.setOnBucketSelectedListener { bucket ->
            showBucketSummary(bucket)
        }
        // Each bucket list replaces the chart data. The summary then follows the chart's selected
        // bucket, which may be null and then shows placeholders.
        viewModel.bucketsView.observe(this) { buckets ->
            chartView.setData(buckets)
            showBucketSummary(chartView.getSelectedBucket())
        }
        viewModel.recordsView.observe(this) { records ->
            val range = BreathRecordAggregator.rangeFor(mode, anchorDate.unixTimestamp)
            val filtered = records
                .filter { it.startTime in range.first..range.last }
                .sortedByDescending { it.startTime }
            adapter.items = filtered
            // The whole list is redrawn because the items list is swapped in one step.
            adapter.notifyDataSetChanged()
            emptyView.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        }

        setupDateSwitch()
        loadRecords()
    }

    fun loadRecords() {
        // The date view is synced before the request, so it matches the period being loaded.
        applyDateUtil(anchorDate)
        viewModel.load(mode, anchorDate.unixTimestamp)
    }

    /**
     * Throws if the id is missing from the inflated layout.
     */
    fun findRootViewById(id: Int): View = rootView.findViewById(id)!!

    fun showBucketSummary(bucket: BreathRecordBucket?) {
        // With no bucket, the range is blank and the duration shows "--" with no unit.
        if (bucket == null) {
            tvRange.text = ""
            tvDurationValue.text = "--"
            tvDurationUnit.text = ""
            return
        }
        val date = Date(bucket.startAtMillis)
        val time = Instant.ofEpochMilli(bucket.startAtMillis).atZone(ZoneId.systemDefault())
        val range = when (mode) {
            BreathRecordMode.DAY -> {
                // The label covers the whole hour the bucket starts in. For a start at 14:20,
                // startMinutes is 840 and the range is 840 to 899, and the 20 minutes are dropped.
                val startMinutes = time.hour * 60
                "${DisplayDateFormatter.formatDay(DateUtil(date))} ${
                    ClockTimeFormatter.formatTimeRange(startMinutes, startMinutes + 59, "-")
                }"
            }
            // Week and month buckets are labelled with their date only.
            BreathRecordMode.WEEK,
            BreathRecordMode.MONTH -> DisplayDateFormatter.formatDate(DateUtil(date), null)
        }
        tvRange.text = range
        // A total of zero or less shows "--" instead of "0 min".
        if (bucket.totalMinutes > 0) {
            tvDurationValue.text = "${bucket.totalMinutes}"
            tvDurationUnit.text = "min"
        } else {
            tvDurationValue.text = "--"
            tvDurationUnit.text = ""
        }
    }
}
