/*
 * Lists the names the user starred, in a list that cannot be refreshed or paged. setupViews builds
 * the adapter and its star click, starts observing the view model's insertStatus, and then asks
 * the view model for all starred names. Each value that arrives replaces the rows, and the no-data
 * view shows whenever no names come back. setupViews uses the binding that onCreate inflates, so
 * it must run after setContentView.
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

/**
 * The names the user starred; tapping a star takes the name off the list (CallbackDispatcher
 * branch 11).
 */
class AnlaNameCollectionListActivity : BaseActivity() {

    private lateinit var binding: ActivityCommonListBinding
    /**
     * Koin supplies the view model; its insertStatus LiveData is where the starred names arrive
     * for this screen.
     */
    val viewModel: MuslimViewModel by viewModel()
    lateinit var mAdapter: AnlaNameAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        binding.titleBar.title.text = getString(R.string.qc_muslim_18)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.tvNoData.text = getString(R.string.qc_muslim_27)

        mAdapter = AnlaNameAdapter()
        binding.rcyList.layoutManager = LinearLayoutManager(this)
        binding.rcyList.adapter = mAdapter
        // Only the star icon is registered for child clicks, so taps elsewhere on a row do nothing
        // here.
        mAdapter.addChildClickViewIds(R.id.iv_collection)
        mAdapter.setOnItemChildClickListener(CallbackDispatcher(this, 11))

        viewModel.insertStatus.observe(this) {
            // A value that is not a List gives null, and a list holding no AnlaNameEntity gives an
            // empty list; either way setList leaves no rows and the no-data view is shown.
            val names = (it as? List<*>)?.filterIsInstance<AnlaNameEntity>()
            mAdapter.setList(names)
            binding.clsNoData.visibility = if (names.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // Starts the load; the result comes back through the insertStatus observer above.
        viewModel.queryAllAnlaNameCollection()
    }
}
