/*
 * Shows the full list of AnlaNameEntity items in a RecyclerView. setupViews attaches an observer
 * to the view model's queryStatus, wires the adapter, and then asks the view model to load every
 * name. The loaded result comes back through that observer, which fills the adapter and shows or
 * hides the empty-state view.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import com.branorel.smart.ui.home.muslim.adapter.AnlaNameAdapter
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnlaNameListActivity : BaseActivity() {

    private lateinit var binding: ActivityCommonListBinding
    val viewModel: MuslimViewModel by viewModel()
    var mAdapter = AnlaNameAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        // The screen is started already here, so the view model's first value (0) comes at once:
        // the adapter is made with the screen.
        viewModel.queryStatus.observe(this) {
            // A value that is not a List gives null, and any element that is not an AnlaNameEntity
            // is dropped, so an unexpected result shows the empty state instead of throwing.
            val names = (it as? List<*>)?.filterIsInstance<AnlaNameEntity>()
            mAdapter.setList(names)
            binding.clsNoData.visibility = if (names.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        binding.titleBar.title.text = getString(R.string.qc_muslim_10)
        // Pull-to-refresh is turned off and any pending refresh is ended, so the list changes only
        // through queryStatus.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.finishRefresh()
        binding.tvNoData.text = getString(R.string.qc_muslim_27)

        val lm = LinearLayoutManager(this)
        binding.rcyList.layoutManager = lm
        binding.rcyList.adapter = mAdapter
        // This runs after the observer is attached, so the loaded names reach the adapter through
        // the callback above.
        viewModel.queryAllAnlaName()
        mAdapter.addChildClickViewIds(R.id.iv_collection)
        // The star flips the name's collection flag (CallbackDispatcher's default child-click
        // branch).
        mAdapter.setOnItemChildClickListener(CallbackDispatcher(this, 12))
    }


}
