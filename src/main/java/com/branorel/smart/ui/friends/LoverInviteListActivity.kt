/*
 * Shows the invitation list loaded by myInvitationListLover and lets each row's refuse and accept
 * buttons answer an invitation. Both buttons call agreementOrRefuseLover with the friend's uid and
 * a flag, and one observer handles the result. Code 0 posts RefreshLoverSpaceEvent and closes the
 * screen; any other code shows a toast with the code in brackets. The invite button opens
 * InviterUserActivity to send a new invitation.
 */
package com.branorel.smart.ui.friends

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityLoverCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.InviteLoverListAdapter
import com.branorel.smart.ui.friends.event.RefreshLoverSpaceEvent
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.vm.LoverInviteVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lover invitations: the ones the user sent and the ones sent to the user, which can be
 * accepted or refused. Accepting makes the two a couple; the lover space then reloads.
 */
class LoverInviteListActivity : BaseActivity() {

    lateinit var binding: ActivityLoverCommonListBinding

    val mViewModel: LoverInviteVM by viewModel()

    lateinit var mAdapter: InviteLoverListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.lover_text_7)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvInvite.visibility = View.VISIBLE
        binding.tvInvite.setOnClickListener {
            startActivity(Intent(this, InviterUserActivity::class.java))
        }
        // Created here, before the click handlers below use it; being lateinit, it must not be
        // read before setupViews.
        mAdapter = InviteLoverListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        // Only these two child ids produce child clicks, and onInviteItemChildClick tells them
        // apart by id.
        mAdapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_agreement)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onInviteItemChildClick(this, adapter, view, position)
        }
        binding.refreshLayout.setOnRefreshListener { handleRefreshLayout(it) }
        binding.refreshLayout.setOnLoadMoreListener { handleRefreshLayoutOther(it) }

        mViewModel.agreeLD.observe(this) {
            dismissLoadingDialog()
            // For example, code 3 shows the failure text followed by [3], and the screen stays
            // open.
            if (it == 0) {
                EventBus.getDefault().post(RefreshLoverSpaceEvent())
                finish()
            } else {
                showToast(getString(R.string.lover_text_40) + "[" + it + "]", 0)
            }
        }
        mViewModel.inviteListLD.observe(this) {
            // An empty answer shows the no-data view; the list is still replaced, so old rows are
            // cleared.
            if (it.isEmpty()) binding.clsNoData.visibility = View.VISIBLE
            else binding.clsNoData.visibility = View.GONE
            mAdapter.setList(it)
        }
        // Called once, after the observers are set; a pull to refresh does not call it again.
        mViewModel.myInvitationListLover()
    }

    companion object {

        /** The accept and refuse buttons of an invitation sent to the user. */
        @JvmStatic
        fun onInviteItemChildClick(activity: LoverInviteListActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast assumes every item in the adapter's data is an InviteUserModel.
            val model = adapter.data[position] as InviteUserModel
            when (view.id) {
                // tv_cancel refuses (false) and tv_agreement accepts (true); the loading dialog
                // then waits for agreeLD.
                R.id.tv_cancel -> {
                    activity.showLoadingDialog()
                    activity.mViewModel.agreementOrRefuseLover(model.friendUid, false)
                }
                R.id.tv_agreement -> {
                    activity.showLoadingDialog()
                    activity.mViewModel.agreementOrRefuseLover(model.friendUid, true)
                }
            }
        }

        /** The list is loaded once when the screen opens; a pull only ends the refresh. */
        @JvmStatic
        fun handleRefreshLayout(refreshLayout: RefreshLayout) {
            refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun handleRefreshLayoutOther(refreshLayout: RefreshLayout) {
            // Ends the load-more at once; no more rows are requested.
            refreshLayout.finishLoadMore()
        }
    }
}
