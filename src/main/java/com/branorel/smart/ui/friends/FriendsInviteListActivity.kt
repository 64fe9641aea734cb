/*
 * Lists the invitations returned by LoverInviteVM and lets the user accept or refuse each one.
 * setupViews registers the observers, builds the list adapter, then asks for the invitations,
 * which arrive through inviteListLD and fill the adapter or show a no-data view. A tap on accept
 * or refuse shows a loading dialog and calls agreementOrRefuse. Its result code comes back through
 * agreeLD, which hides the dialog and either posts a refresh event and closes the screen or shows
 * a message. The companion functions take the activity as a parameter and reach its private
 * adapter and view model through it.
 */
package com.branorel.smart.ui.friends

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.base.view.showToast
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivityLoverCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.InviteFriendListAdapter
import com.branorel.smart.ui.friends.event.RefreshFriendEvent
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.vm.LoverInviteVM
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendsInviteListActivity : BaseActivity() {
    private lateinit var binding: ActivityLoverCommonListBinding
    private val mViewModel: LoverInviteVM by viewModel<LoverInviteVM>()
    private lateinit var mAdapter: InviteFriendListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Close the invite dialog left open on the top activity
        val activity = ActivityHelper.getTopActivity() as FragmentActivity
        // The cast throws if the top activity is not a FragmentActivity.
        val manager: FragmentManager = activity.getSupportFragmentManager()
        val dialog: Fragment? =  manager.findFragmentByTag("invite_friend")

        if (dialog != null && dialog is DialogFragment) {
            dialog.dismiss()
        }

        super.onCreate(savedInstanceState)
        binding = ActivityLoverCommonListBinding.inflate(layoutInflater)
        // The screen needs a logged-in user with supportFriends on; otherwise finish() is
        // requested, but setContentView below still runs in this call.
        if (!UserConfig.getInstance()!!.isLoggedIn() || !UserConfig.getInstance()!!.supportFriends) {
            finish()
        }
        setContentView(binding.root)
    }


    override fun isFullScreen(): Boolean {
        return false
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.friends_text_43)
        // The observers are attached before myInvitationList is requested at the end of this
        // method, so its answer reaches the inviteListLD observer.
        observer()
        binding.tvInvite.visibility = View.VISIBLE
        mAdapter = InviteFriendListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        // Only these two row views send child clicks to onInviteItemChildClick.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.addChildClickViewIds(R.id.tv_agreement)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onInviteItemChildClick(this, adapter, view, position)
        }
        binding.tvInvite.setOnClickListener { openInviterPage(this, it) }
        mViewModel.myInvitationList()

        binding.refreshLayout.apply {
            // The list is loaded once by myInvitationList; the refresh listener only stops the spinner
            // and the load-more listener is empty, so pulling does not reload.
            setEnableLoadMore(false)
            finishRefresh()
            setOnRefreshListener { ignoreLoadMore(it) }
            setOnLoadMoreListener { ignoreRefresh(it) }
        }
    }

    companion object {
        /** The invite button: opens the invitation of a friend. */
        @JvmStatic
        fun openInviterPage(activity: FriendsInviteListActivity, view: View) {
            val intent = Intent(activity, InviterUserActivity::class.java)
            // InviterUserActivity receives invite_type 1.
            intent.putExtra("invite_type", 1)
            activity.startActivity(intent)
        }

        /** Refuse or accept of an invitation of the list. */
        @JvmStatic
        fun onInviteItemChildClick(activity: FriendsInviteListActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // position indexes the adapter's current data, which is the list last set from
            // inviteListLD.
            val userModel = activity.mAdapter.data[position]
            when (view.id) {
                R.id.tv_cancel -> {
                    // The loading dialog stays up until agreeLD delivers a result code; accept and
                    // refuse differ only in the boolean passed.
                    activity.showLoadingDialog()
                    activity.mViewModel.agreementOrRefuse(userModel.friendUid, false)
                }
                R.id.tv_agreement -> {
                    activity.showLoadingDialog()
                    activity.mViewModel.agreementOrRefuse(userModel.friendUid, true)
                }
            }
        }

        /** Pulling reloads nothing: the list is loaded once. */
        @JvmStatic
        fun ignoreLoadMore(refreshLayout: RefreshLayout) {
            // This is installed in setupViews as the refresh listener, so the spinner stops at
            // once.
            refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun ignoreRefresh(refreshLayout: RefreshLayout) {
        }
    }

    private fun observer() {
        with(mViewModel) {
            agreeLD.observe(this@FriendsInviteListActivity){
                dismissLoadingDialog()
                // Code 0 means success: the event lets other listeners reload friends, then this
                // screen closes. Codes 50012 and 70002 share one message. Any code not matched
                // below shows the generic text with the code appended; for example, 123 gives that
                // text followed by [123].
                if(it == 0){
                    EventBus.getDefault().post(RefreshFriendEvent())
                    finish()
                }else if(it == 50012 || it == 70002){
                    val string: String = getString(R.string.qc_text_272)
                    showToast(string, 0)
                }
                else if (it == 70004) {
                    val string: String = getString(R.string.lover_text_25)
                    showToast(string, 0)
                } else if (it == 70001) {
                    val string: String = getString(R.string.lover_text_26)
                    showToast(string, 0)
                }
                else if(it == 10404){
                    val string: String = getString(R.string.qc_req_no_data)
                    showToast(string, 0)
                }
                else{
                    val string:String = getString(R.string.lover_text_40)
                    showToast(string + "[" + it + "]", 0)
                }
            }
            inviteListLD.observe(this@FriendsInviteListActivity){
                // This also closes any loading dialog, covering the case where a list arrives
                // while one is showing.
                dismissLoadingDialog()
                // The adapter gets the list even when it is empty, so the earlier rows are cleared
                // while the no-data view shows.
                if(it.isEmpty()){
                    binding.clsNoData.show()
                }else{
                    binding.clsNoData.hide()
                }
                mAdapter.setList(it)
            }
        }
    }


}
