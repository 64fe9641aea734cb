/*
 * Loads, once, the step history of the user named by "user_id" through
 * LoverSpaceVM.familyDataHistory and shows it newest first. Pull to refresh and load-more are both
 * turned off, so the list changes only when dataHistoryLD answers.
 */
package com.branorel.smart.ui.friends

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.databinding.ActivityLoverCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.LoverStepAdapter
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lover's daily steps ("user_id", shown under "nick_name"), newest day first, from the
 * server's history of that user.
 */
class LoverStepListActivity : BaseActivity() {

    lateinit var binding: ActivityLoverCommonListBinding

    private val viewModel: LoverSpaceVM by viewModel()

    private val adapter = LoverStepAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = intent.getStringExtra("nick_name") ?: ""
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvHint.visibility = View.GONE
        binding.tvInvite.visibility = View.GONE
        // Both are off because the whole history arrives in one answer.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.dataHistoryLD.observe(this) { history ->
            binding.clsNoData.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
            // The sort is stable, so entries with equal dates keep the order the server sent.
            adapter.setList(history.sortedByDescending { it.date })
        }
        // A missing id is sent as an empty string.
        viewModel.familyDataHistory(intent.getStringExtra("user_id") ?: "")
    }
}
