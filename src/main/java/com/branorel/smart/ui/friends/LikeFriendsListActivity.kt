/*
 * Lists who liked the user today. setupViews hides the invite button, attaches the adapter,
 * observes likeMeListLD and then asks for the list once; each answer replaces every row.
 */
package com.branorel.smart.ui.friends

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLoverCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.FriendLikesAdapter
import com.branorel.smart.ui.friends.vm.LoverInviteVM
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The friends who liked the user's steps today. */
class LikeFriendsListActivity : BaseActivity() {

    lateinit var binding: ActivityLoverCommonListBinding

    private val mViewModel: LoverInviteVM by viewModel()

    private val mAdapter = FriendLikesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.friends_text_8)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvInvite.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        mViewModel.likeMeListLD.observe(this) {
            // An empty answer shows the no-data view and still sets the empty list, so old rows
            // are cleared.
            binding.clsNoData.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.setList(it)
        }
        // Called after observe, so the answer reaches the observer above.
        mViewModel.likeMeList()
    }
}
