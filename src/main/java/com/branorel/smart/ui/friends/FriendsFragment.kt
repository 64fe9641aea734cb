/*
 * Shows a step-ranking page for friends: logged-out users see a login prompt, and logged-in users
 * see their own row, a top background and a ranked list, all fed by LiveData in FriendsRankingVM.
 * loadDataOnce wires the click handlers, event-bus listeners and observers. refreshShowView
 * switches between the two layouts and can request the list. onResume and onPause start and cancel
 * an upload scheduler whose callback refreshes the view. Likes are applied to the row first, with
 * the earlier state kept in pendingLikeActions until likeActionLD reports a result, and rolled
 * back on failure. Sharing renders a bitmap, saves it, checks the URI and opens a chooser.
 */
package com.branorel.smart.ui.friends

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.HomeFriendsRefreshEvent
import com.branorel.smart.base.event.LoginOutEvent
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.ktx.ktxRunOnBg
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentFriendsBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.friends.adapter.RankingStepAdapter
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.friends.event.RefreshFriendBgEvent
import com.branorel.smart.ui.friends.event.RefreshFriendEvent
import com.branorel.smart.ui.friends.event.RefreshLikeEvent
import com.branorel.smart.ui.friends.ext.displayImage
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.util.FriendLikeLocalStore
import com.branorel.smart.ui.friends.util.ShareImageGenerator
import com.branorel.smart.ui.friends.vm.FriendsRankingVM
import com.branorel.smart.ui.home.healthy.sync.FriendsHealthPageUploadScheduler
import com.branorel.smart.ui.mine.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.ExecutionException

class FriendsFragment : BaseFragment() {
    /**
     * Holds the running share coroutine so that a new tap on the share icon cancels an unfinished
     * one before starting another.
     */
    private var shareJob: Job? = null
    companion object {
        fun newInstance(): FriendsFragment {
            return FriendsFragment()
        }
    }

    private val mViewModel: FriendsRankingVM by viewModel()
    private lateinit var binding: FragmentFriendsBinding
    private lateinit var mAdapter: RankingStepAdapter
    /**
     * Keyed by friend uid. While a uid has an entry, submitLikeAction ignores further taps for
     * that friend. The entry is removed only when likeActionLD reports a result for that uid.
     */
    private val pendingLikeActions = linkedMapOf<String, PendingLikeAction>()
    /**
     * Lazy because viewLifecycleOwner can only be read once the view exists. It is first read from
     * uploadAndRefresh or onPause.
     */
    private val friendsHealthUploadScheduler by lazy {
        FriendsHealthPageUploadScheduler(
            viewLifecycleOwner.lifecycleScope
        )
    }

    /**
     * The row's like flag, like count and local-store override as they were before an optimistic
     * change, kept so a failed request can be undone.
     */
    data class PendingLikeAction(
        val previousLike: Int,
        val previousLikeNumber: Int,
        val previousOverride: FriendLikeLocalStore.LikeOverride?
    )

    /**
     * 清除glide 缓存
     */
    fun cleanGlideCache() {
        //clear Glide Cache
        Glide.get(requireActivity()).clearMemory()
        // The disk cache must be cleared off the main thread.
        ktxRunOnBg(FriendsFragmentCacheCleaner)
    }

    /**
     * The URI goes both in EXTRA_STREAM and in ClipData, so the FLAG_GRANT_READ_URI_PERMISSION
     * flag on the intent also covers the receiving app.
     */
    private fun buildImageShareIntent(imageUri: Uri): Intent {
        val contentResolver = requireContext().contentResolver
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            clipData = ClipData.newUri(contentResolver, "friend_fragment_share", imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * Returns a drawable resource id when the URL is null or blank, otherwise the URL string. The
     * return type is Any so the image generator can take either kind of source.
     */
    private fun getShareBgSource(bgUrl: String?): Any {
        if (bgUrl.isNullOrBlank()) {
            return R.mipmap.bg_friend_default
        }
        return bgUrl
    }

    /**
     * Grants read access on the URI to every package that can handle the send intent, in addition
     * to the flag carried by the intent.
     */
    private fun grantReadPermissionToResolvedApps(imageUri: Uri, shareIntent: Intent) {
        val context = requireContext()
        val resolvedApps = context.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
        resolvedApps.forEach { resolvedApp ->
            context.grantUriPermission(
                resolvedApp.activityInfo.packageName,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    /**
     * Returns false when the descriptor cannot be opened, is null, or reports a length of 0. Any
     * exception is logged and also yields false. An unknown length (-1) counts as readable.
     */
    private fun isShareUriReadable(imageUri: Uri): Boolean {
        return try {
            requireContext().contentResolver.openAssetFileDescriptor(imageUri, "r")?.use { descriptor ->
                descriptor.length != 0L
            } ?: false
        } catch (e: Exception) {
            Log.e("ShareImage", "Failed to validate share uri: $imageUri", e)
            false
        }
    }

    /**
     * The local store is restored even when the row is no longer in the list. In that case only
     * the store changes and no row is redrawn.
     */
    private fun restoreLikeState(uid: String, pendingAction: PendingLikeAction) {
        FriendLikeLocalStore.restore(uid, pendingAction.previousOverride)
        val itemIndex = mAdapter.data.indexOfFirst { it.uid == uid }
        if (itemIndex == -1) return
        val item = mAdapter.getItem(itemIndex)
        item.like = pendingAction.previousLike
        item.likeNumber = pendingAction.previousLikeNumber
        // The "like_click" payload lets the adapter rebind just the like part of the row.
        mAdapter.notifyItemChanged(itemIndex, "like_click")
    }

    private fun shareStepImage(name: String, email: String, ranking: Int, step: Int, bgSource: Any) {
        shareJob?.cancel()
        // Running on the view lifecycle scope ends the job when the view is destroyed. The Main
        // dispatcher is needed for startActivity and the toasts.
        shareJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 在协程里调用挂起函数
            val shareBitmap = ShareImageGenerator.generateShareImageNet(
                requireActivity(), name, email, ranking, step, bgSource
            )

            if (shareBitmap != null) {
                // 保存到文件并分享
                val imageUri = ShareImageGenerator.saveBitmapToFile(requireActivity(), shareBitmap)
                // Null here means either the save failed or the saved file is unreadable or empty;
                // both cases take the failure toast below.
                val readyImageUri = imageUri?.takeIf { isShareUriReadable(it) }
                if (readyImageUri != null) {
                    val shareIntent = buildImageShareIntent(readyImageUri)
                    grantReadPermissionToResolvedApps(readyImageUri, shareIntent)
                    startActivity(Intent.createChooser(shareIntent, getString(com.branorel.smart.R.string.friends_text_69)))
                } else {
                    showToast(getString(com.branorel.smart.R.string.friends_text_70), 0)
                }
            } else {
                showToast(getString(com.branorel.smart.R.string.friends_text_70), 0)
            }
        }
        // Attached after launch, so the handler runs on completion, on failure and on
        // cancellation, including when a later tap cancels this job.
        shareJob?.invokeOnCompletion(FriendsFragmentShareCancelHandler)
    }


    /**
     * Generates and saves the image in one blocking call and shares it with a plain intent. Unlike
     * shareStepImage, it does no readability check, adds no ClipData and grants no per-package
     * permission.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun showShare(name: String, email: String, ranking: Int, step: Int, bgUrl: String) {
        val imageUri = ShareImageGenerator.generateAndSaveShareImage(
            requireActivity(), name, email, ranking, step, bgUrl
        )
        if (imageUri != null) {
            // 图片已保存，可以分享或显示
            XLog.e("图片已保存:${imageUri}.path")
            // 示例：分享图片
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, getString(com.branorel.smart.R.string.friends_text_69)))
        } else {
            showToast(getString(com.branorel.smart.R.string.friends_text_70), 0)
        }
    }

    override fun loadDataOnce() {
        // The first call only sets which layout is visible. No request is sent and no toast is
        // shown, because onResume's uploadAndRefresh refreshes the data afterwards.
        refreshShowView(firstTime = true, requestData = false, showNetworkError = false)
        binding.tvLogin.setOnClickListener {
            startActivity(LoginActivity::class.java, emptyList())
        }
        binding.titleBar.apply {
            tvTitle.text = getString(com.branorel.smart.R.string.friends_text_2)
            ivBack.visibility = View.GONE
            ivAction.visibility = View.VISIBLE
            ivAction.setImageResource(R.mipmap.ic_share)
            ivAction.setOnClickListener {
                // Sharing does nothing until the user's own model has loaded. The displayed name
                // falls back to the email when the nickname is null or empty.
                if (mViewModel.mineStepModelLD.value != null) {
                    val model = mViewModel.mineStepModelLD.value
                    val name = if (model?.nickname.isNullOrEmpty()) {
                        model?.email
                    } else {
                        model?.nickname
                    }
                    val email = model?.email ?: ""
                    val ranking = model?.ranking ?: 0
                    val step = model?.step ?: 0
                    val bgUrl = getShareBgSource(model?.bgUrl)

                    shareStepImage(name ?: "", email, ranking, step, bgUrl)
                }
            }
        }
        //用户数据状态更新监听
        LifeEventBus(this, HomeFriendsRefreshEvent::class.java) {
            refreshShowView()
        }
        //登出
        LifeEventBus(this, LoginOutEvent::class.java) {
            refreshShowView()
        }
        //登录
        LifeEventBus(this, LoginSuccessEvent::class.java) {
            // After login the layout is shown without a request. The upload then runs, and its
            // callback performs the data refresh.
            refreshShowView(requestData = false, showNetworkError = false)
            uploadAndRefresh()
        }

        LifeEventBus(this, RefreshFriendBgEvent::class.java) { event ->
            val uid = event.uid
            val bgUrl = event.bgUrl
            // Writes the new URL into the cached top model, the user's own model and the matching
            // adapter row. No notify is called, so the list row shows the new URL only when it is
            // next bound.
            if (!uid.isNullOrEmpty() && !bgUrl.isNullOrEmpty()) {
                (mViewModel.firstStepModelLD.value)?.let {
                    if (it.uid == uid) {
                        it.bgUrl = bgUrl
                    }
                }
                (mViewModel.mineStepModelLD.value)?.let {
                    if (it.uid == uid) {
                        it.bgUrl = bgUrl
                    }
                }
                if (::mAdapter.isInitialized) {
                    mAdapter.data.firstOrNull { item -> item.uid == uid }?.bgUrl = bgUrl
                }
            }
            (mViewModel.firstStepModelLD.value)?.let {
                if (it.uid == UserConfig.instance!!.uid.toString() && !it.bgUrl.isNullOrEmpty()) {
                    // Both caches are skipped so that a new image stored under the same URL is
                    // reloaded rather than served from cache.
                    binding.ivTopBg.displayImage(it.bgUrl, skipMemoryCache = true, skipDiskCache = true)
                }
            }
        }

        binding.titleBar.ivExtraAction.apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_lover_invite_list)
            setOnClickListener {
                startActivity(FriendsInviteListActivity::class.java, emptyList())
            }
        }

        //recyclerView
        mAdapter = RankingStepAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = mAdapter
        // Registering tv_like_num is what makes setOnItemChildClickListener below receive taps on
        // that view.
        mAdapter.addChildClickViewIds(R.id.tv_like_num)

        binding.tvLikeNum.setOnClickListener {
            startActivity(LikeFriendsListActivity::class.java, emptyList())
        }

        // A tap on the user's own row opens the likes list. On any other row it toggles the like:
        // like == 0 requests a like, and any other value requests an unlike.
        mAdapter.setOnLikeClickListener { adapter, view, position ->
            //当前条目数据
            val item = mAdapter.getItem(position)
            //跳转点赞列表
            if (item.uid == UserConfig.instance!!.uid.toString()) {
                startActivity(LikeFriendsListActivity::class.java, emptyList())
                return@setOnLikeClickListener
            }

            val nextIsLike = item.like == 0
            submitLikeAction(position, nextIsLike)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            //当前条目数据
            val item = mAdapter.getItem(position)
            when (view.id) {
                R.id.tv_like_num -> {
                    //跳转点赞列表
                    if (item.uid == UserConfig.instance!!.uid.toString()) {
                        startActivity(LikeFriendsListActivity::class.java, emptyList())
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转好友主页
            val item = mAdapter.getItem(position)
            startActivity(FriendHomeActivity::class.java, listOf(
                "data_model" to toJson(item),
            ))
        }

        binding.clsMine.setOnClickListener {
            if (mViewModel.mineStepModelLD.value != null) {
                val json = toJson(mViewModel.mineStepModelLD.value!!)
                startActivity(FriendHomeActivity::class.java, listOf(
                    "data_model" to json,
                ))
            }
        }

        //数据请求通知
        mViewModel.rankingListLD.observe(activity as FragmentActivity) {
            dismissLoadingDialog()
            // The server list passes through FriendLikeLocalStore.applyToServerList before
            // display. `it!!` throws if the LiveData emits null.
            mAdapter.setList(FriendLikeLocalStore.applyToServerList(it!!))
        }
        //更新我的数据
        mViewModel.mineStepModelLD.observe(activity as FragmentActivity) {
            binding.tvRanking.text = it.ranking.toString()
            binding.tvName.text = if(it.nickname.isNullOrEmpty()) it.email else it.nickname
            binding.tvSteps.text = it.step.toString()
            binding.tvLikeNum.text = it.likeNumber.toString()
        }
        //更新顶部背景
        mViewModel.firstStepModelLD.observe(activity as FragmentActivity) {
            if (!it.bgUrl.isNullOrEmpty()) {
                binding.ivTopBg.displayImage(it.bgUrl, skipMemoryCache = true, skipDiskCache = true)
            }
        }
        // The count of people who liked me is this list's size. If my own row is in the ranking, its
        // likeNumber is set to that size and only that row is redrawn.
        mViewModel.likeMeListLD.observe(activity as FragmentActivity) {
            binding.tvLikeNum.text = it.size.toString()
            var mineModel: FriendStepModel? = null
            var mineModelPosition = -1
            // Scans the whole list, so if the uid appeared twice the last match would be used.
            mAdapter.data.forEachIndexed { index, friendStepModel ->
                if (friendStepModel.uid == UserConfig.instance!!.uid.toString()) {
                    mineModelPosition = index
                    mineModel = friendStepModel
                }
            }
            if (mineModelPosition != -1) {
                mineModel?.likeNumber = it.size
                mAdapter.notifyItemChanged(mineModelPosition, "like_click")
            }
        }
        // Each result clears its pending entry and spinner. A success keeps the optimistic state.
        // A failure rolls back only if a pending entry existed. The event ids are handed back so
        // the view model can drop results already handled, and one toast covers any number of
        // failures in the batch.
        mViewModel.likeActionLD.observe(viewLifecycleOwner) { results ->
            if (results.isEmpty()) return@observe
            var hasFailure = false
            val consumedEventIds = ArrayList<Long>()
            results.forEach { result ->
                val pendingAction = pendingLikeActions.remove(result.friendId)
                consumedEventIds.add(result.eventId)
                mAdapter.setLikeLoading(result.friendId, false)
                if (pendingAction != null && !result.success) {
                    restoreLikeState(result.friendId, pendingAction)
                    hasFailure = true
                }
            }

            mViewModel.consumeLikeActionResults(consumedEventIds)
            if (hasFailure) {
                showToast(getString(com.branorel.smart.R.string.qc_text_75), 0)
            }
        }

        //监听刷新事件
        LifeEventBus(this, RefreshFriendEvent::class.java) {
            // Requests the ranking list again; the rankingListLD observer above redraws it.
            mViewModel.familyDataList()
        }
        // Finds the row by uid, using the last match. The event is ignored when the friend is not
        // in the list, and otherwise goes through the same guards as a tap.
        LifeEventBus(this, RefreshLikeEvent::class.java) {
            var position = -1
            mAdapter.data.forEachIndexed { index, friendStepModel ->
                if (friendStepModel.uid == it.uid) {
                    position = index
                }
            }
            if (position == -1) return@LifeEventBus
            submitLikeAction(position, it.isLike)
        }
    }

    /**
     * Two guards come first: a request already in flight for this uid, or a row already in the
     * requested state. For example, like = 1 with isLike = true returns at once, while like = 0
     * with isLike = true goes on.
     */
    private fun submitLikeAction(position: Int, isLike: Boolean) {
        val item = mAdapter.getItem(position)
        if (pendingLikeActions.containsKey(item.uid)) {
            return
        }
        if (item.like == if (isLike) 1 else 0) {
            return
        }

        // The snapshot must be taken before updateDesiredState changes the store, or a rollback
        // would restore the new state.
        pendingLikeActions[item.uid] = PendingLikeAction(
            previousLike = item.like,
            previousLikeNumber = item.likeNumber,
            previousOverride = FriendLikeLocalStore.snapshot(item.uid)
        )
        // The store and the row are updated, redrawn and marked loading before the request is
        // sent. The request carries the current unix timestamp as a string.
        val optimisticModel = FriendLikeLocalStore.updateDesiredState(item, isLike)
        item.like = optimisticModel.like
        item.likeNumber = optimisticModel.likeNumber
        mAdapter.notifyItemChanged(position, "like_click")
        mAdapter.setLikeLoading(item.uid, true)
        if (isLike) {
            mViewModel.likeFriend(item.uid, DateUtil().unixTimestamp.toString())
        } else {
            mViewModel.unlikeFriend(item.uid, DateUtil().unixTimestamp.toString())
        }
    }

    /**
     * 数据刷新视图
     */
    fun refreshShowView(firstTime: Boolean = false, requestData: Boolean = true, showNetworkError: Boolean = true) {
        //是否登录
        val isLogin = UserConfig.instance!!.isLogin
        binding.apply {
            // Logged out shows only the login prompt, and no request or toast happens in that
            // branch.
            if (!isLogin) {
                clsCoordinatorLayout.visibility = View.GONE
                clsNoLogin.visibility = View.VISIBLE
            } else {
                clsCoordinatorLayout.visibility = View.VISIBLE
                clsNoLogin.visibility = View.GONE
                if (requestData) {
                    mViewModel.familyDataList()
                }

                // The offline toast appears only for a logged-in user when showNetworkError is
                // true, and it does not stop the request above.
                if (showNetworkError && !NetWorkUtils.isNetworkAvailable(activity)) {
                    showToast(getString(com.branorel.smart.R.string.qc_text_223), 0)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_friends, container, false)
        // Binds to the inflated view; binding is lateinit and is used throughout loadDataOnce.
        binding = FragmentFriendsBinding.bind(inflate)
        return inflate
    }

    override fun onResume() {
        super.onResume()
        // Each resume uploads and then refreshes, so the list is reloaded whenever the page
        // returns to the foreground.
        uploadAndRefresh()
    }

    override fun onPause() {
        // Stops the scheduler before the pause completes, so no refresh callback fires while the
        // page is in the background.
        friendsHealthUploadScheduler.cancel()
        super.onPause()
    }

    private fun uploadAndRefresh() {
        // The callback ignores its argument and refreshes without the offline toast, which also
        // sends a new list request when logged in.
        friendsHealthUploadScheduler.start { _ ->
            refreshShowView(showNetworkError = false)
        }
    }
}
