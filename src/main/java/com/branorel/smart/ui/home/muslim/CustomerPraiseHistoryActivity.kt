/*
 * Shows a history list of daily praise records, with a header that holds the total count. onCreate
 * sets up the adapter, the header and the empty-state view first. It then registers observers on
 * the view model's totalPraiseCount and dayPraiseList, and only after that asks the view model to
 * load records for the device ordered by time. From then on, each list update decides whether the
 * no-data placeholder or the header is visible and replaces the adapter contents.
 */
package com.branorel.smart.ui.home.muslim

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.CustomerPraiseHistoryAdapter
import com.branorel.smart.ui.home.muslim.bean.DayCustomerPraiseModel
import com.branorel.smart.ui.home.muslim.vm.CustomerPraiseVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerPraiseHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityCommonListBinding
    private val viewModel by viewModel<CustomerPraiseVM>()
    private lateinit var adapter: CustomerPraiseHistoryAdapter
    /**
     * Nullable views from the inflated header, assigned in onCreate; the observers reach them
     * through safe calls.
     */
    private var totalCountView: TextView? = null
    private var headerLayout: ConstraintLayout? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            titleBar.title.text = getString(R.string.qc_muslim_76)
            adapter = CustomerPraiseHistoryAdapter(R.layout.item_praise_cutomer_history, null)
            // Refresh and load-more are both off, so the list is filled only by the single load at
            // the end of onCreate.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(false)
            rcyList.layoutManager = LinearLayoutManager(this@CustomerPraiseHistoryActivity)
            rcyList.adapter = adapter
            ivNoData.setImageResource(R.mipmap.ic_no_history_data)
            tvNoData.text = getString(R.string.qc_muslim_82)
            //添加头部
            val headerView = View.inflate(
                this@CustomerPraiseHistoryActivity,
                R.layout.top_praise_cutomer_history_view,
                null
            )
            totalCountView = headerView.findViewById(R.id.tv_count_total)
            headerLayout = headerView.findViewById(R.id.cls_top_header)
            adapter.addHeaderView(headerView)
            // With this off, the adapter does not show the header together with its empty view;
            // emptiness is handled by clsNoData instead.
            adapter.headerWithEmptyEnable = false

            // The count is shown as a number followed by a string resource; for example, 12
            // becomes "12" with the qc_muslim_77 text appended.
            viewModel.totalPraiseCount.observe(this@CustomerPraiseHistoryActivity) { count ->
                totalCountView?.text = "$count" + getString(R.string.qc_muslim_77)
            }

            viewModel.dayPraiseList.observe(this@CustomerPraiseHistoryActivity) { value ->
                // dayPraiseList starts at 0; only a list is a result.
                val list = (value as? List<*>)?.filterIsInstance<DayCustomerPraiseModel>() ?: return@observe
                // An empty list shows the placeholder and hides the header, and a non-empty list
                // does the reverse, so only one of the two is visible.
                clsNoData.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                headerLayout?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                adapter.setList(list)
            }
            // Called after both observers are registered, so the loaded values reach the views
            // above.
            viewModel.getByDeviceAddressOrderedByTime()
        }
    }

}
