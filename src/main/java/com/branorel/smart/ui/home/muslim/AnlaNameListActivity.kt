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
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnlaNameListActivity : BaseActivity() {

    private lateinit var binding: ActivityCommonListBinding
    private val viewModel: MuslimViewModel by viewModel()
    private lateinit var adapter: AnlaNameAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        // The observer is registered before adapter is assigned below. This only works because
        // LiveData delivers its value after the lifecycle reaches STARTED, by which point adapter
        // has been set.
        viewModel.queryStatus.observe(this) {
            adapter.setList(it)
            // A null or empty result shows the no-data placeholder instead of the list.
            binding.clsNoData.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        binding.titleBar.title.text = getString(R.string.qc_muslim_10)
        // Pull-to-refresh is disabled because this list is loaded once, via queryAllAnlaName.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.finishRefresh()
        binding.tvNoData.text = getString(R.string.qc_muslim_27)

        adapter = AnlaNameAdapter()
        val lm = LinearLayoutManager(this)
        binding.rcyList.layoutManager = lm
        binding.rcyList.adapter = adapter
        viewModel.queryAllAnlaName()
        adapter.addChildClickViewIds(R.id.iv_collection)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = adapter.data[position] as? AnlaNameEntity ?: return@setOnItemChildClickListener
            if (view.id == R.id.iv_collection) {
                // Sends the inverted flag. The row updates only when queryStatus emits again, not
                // from this click.
                viewModel.alterAnLaNameStatus(entity.remoteId, !entity.isCollected)
            }
        }
    }


}
