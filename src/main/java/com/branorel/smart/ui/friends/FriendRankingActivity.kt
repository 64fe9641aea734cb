/*
 * Shows the friends step ranking screen. It first fills the screen from JSON intent extras or from
 * the ranking cached in LastFriendItem, then refreshes from FriendsRankingVM while the page is
 * resumed. Like and unlike taps are shown at once through FriendLikeLocalStore and wait in
 * pendingLikeActions until likeActionLD reports a result. Taps made while a ranking request is in
 * flight wait in queuedLikeActions and are replayed on the fresh list. After list changes,
 * syncHomeFriendCache writes the adapter list and the user's own rank back into LastFriendItem and
 * can post HomeFriendsRefreshEvent, and sharing renders an image in a coroutine and hands its
 * content URI to a chooser.
 */
package com.branorel.smart.ui.friends

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.HomeFriendsRefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFriendsRankingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.ext.toDisplayName
import com.branorel.smart.ui.friends.adapter.RankingStepAdapter
import com.branorel.smart.ui.friends.bean.FriendsViewBean
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.friends.event.RefreshFriendBgEvent
import com.branorel.smart.ui.friends.event.RefreshFriendEvent
import com.branorel.smart.ui.friends.event.RefreshFriendRankingCacheEvent
import com.branorel.smart.ui.friends.event.RefreshLikeEvent
import com.branorel.smart.ui.friends.ext.displayImage
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.util.FriendLikeLocalStore
import com.branorel.smart.ui.friends.util.ShareImageGenerator
import com.branorel.smart.ui.friends.vm.FriendsRankingVM
import com.branorel.smart.ui.home.healthy.bean.LastFriendItem
import com.branorel.smart.ui.home.healthy.sync.FriendsHealthPageUploadScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.LinkedHashMap
import java.util.concurrent.ExecutionException

class FriendRankingActivity : BaseActivity() {
    private lateinit var binding: ActivityFriendsRankingBinding
    private val mViewModel: FriendsRankingVM by viewModel()
    private lateinit var mAdapter: RankingStepAdapter
    /**
     * Last background URL drawn into ivTopBg by the firstStepModelLD observer, so the same URL is
     * not loaded twice.
     */
    private var bgUrl: String? = null
    /**
     * Running share coroutine; each new share cancels the previous one before starting.
     */
    private var shareJob: Job? = null

    /**
     * Snapshot taken before a like toggle: the row's like flag, its count and the store override.
     * restoreLikeState uses it to roll back a failed or abandoned action, and isLike is the target
     * state.
     */
    data class PendingLikeAction(
        val isLike: Boolean,
        val previousLike: Int,
        val previousLikeNumber: Int,
        val previousOverride: FriendLikeLocalStore.LikeOverride?,
    )

    /**
     * Actions held while a ranking request is pending, keyed by friend uid, in insertion order so
     * flushQueuedLikeActions replays them in tap order. submitLikeAction rejects a uid that is
     * already here or pending, so there is at most one entry per uid.
     */
    private val queuedLikeActions = linkedMapOf<String, PendingLikeAction>()
    /**
     * Actions already sent to the view model, keyed by friend uid, waiting for their result in
     * likeActionLD, which removes them.
     */
    private val pendingLikeActions = mutableMapOf<String, PendingLikeAction>()
    /**
     * Created lazily on first use from onResume or onPause, and bound to lifecycleScope.
     */
    private val friendsHealthUploadScheduler by lazy {
        FriendsHealthPageUploadScheduler(lifecycleScope)
    }
    /**
     * Latest known ranking, first taken from the intent, then replaced by applyPreviewRankingData
     * and syncHomeFriendCache.
     */
    private var rankList: List<FriendStepModel> = mutableListOf()
    private var mineRank: FriendsViewBean? = null
    /**
     * True from requestFamilyDataList until rankingListLD delivers or familyDataRequestLD reports
     * failure; while it is true, like taps are queued instead of sent.
     */
    private var isRankingListRequestPending = false
    private var hasEntryRankingData = false
    /**
     * Set when the screen opened without a ranking list; onDestroy uses it to lower
     * LastFriendItem.isRankingRequestPaused only if this instance raised it.
     */
    private var shouldPauseHomeRankingRequest = false

    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsRankingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Intent data must be parsed before the preview is applied. applyPreviewRankingData
        // returns at once on an empty list, so a screen opened without extras stays empty until a
        // cache event or a request fills it.
        restoreEntryRankingData()
        // Values written to the LiveData here reach the observers registered in setupViews when
        // they attach, because LiveData replays its latest value.
        applyPreviewRankingData(rankList, mineRank)
    }

    override fun onDestroy() {
        if (shouldPauseHomeRankingRequest) {
            LastFriendItem.isRankingRequestPaused = false
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Paired with start in onResume, so the scheduler's callback is only wired while the page
        // is in the foreground.
        friendsHealthUploadScheduler.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The scheduler is handed requestFamilyDataList as its callback, which marks the ranking
        // request pending before asking the view model.
        friendsHealthUploadScheduler.start {
            requestFamilyDataList()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.apply {
            titleBar.title.text = getString(R.string.friends_text_2)
            titleBar.imageShare.apply {
                visibility = View.VISIBLE
                setImageResource(R.mipmap.ic_share)
                setOnClickListener {
                    onShareClick()
                }
            }
            // Patches bgUrl in place on the top model, the user's own model and the matching
            // adapter row. In-place changes do not re-emit LiveData and do not notify the adapter,
            // so the header image is redrawn directly below.
            LifeEventBus(this@FriendRankingActivity, RefreshFriendBgEvent::class.java) {
                // 更新好友列表中的对应项
                val uid = it.uid
                val newBgUrl = it.bgUrl
                if (!uid.isNullOrEmpty() && !newBgUrl.isNullOrEmpty()) {
                    // 1. 更新 mViewModel.firstStepModelLD (Ranking 页面的第一名/当前选中)
                    mViewModel.firstStepModelLD.value?.takeIf { it.uid == uid }?.let {
                        it.bgUrl = newBgUrl
                    }
                    // 2. 更新 mViewModel.mineStepModelLD (自己的数据)
                    mViewModel.mineStepModelLD.value?.takeIf { it.uid == uid }?.let {
                        it.bgUrl = newBgUrl
                    }
                    // 3. 更新 adapter 中的列表数据
                    if (this@FriendRankingActivity::mAdapter.isInitialized) {
                        mAdapter.data.find { it.uid == uid }?.let {
                            it.bgUrl = newBgUrl
                        }
                        // 4. 更新缓存: Home 页数据
                        syncHomeFriendCache()
                    }
                }
                // The header is redrawn here only when the top-ranked entry is the current user;
                // otherwise it keeps what firstStepModelLD last drew.
                if (mViewModel.firstStepModelLD.value?.uid == UserConfig.getInstance()!!.userId.toString()) {
                    val bgUrl = mViewModel.firstStepModelLD.value?.bgUrl
                    if (!bgUrl.isNullOrEmpty()) {
                        ivTopBg.displayImage(
                            mViewModel.firstStepModelLD.value?.bgUrl,
                            placeHolderId = R.mipmap.bg_friend_default,
                            overrideWidth = true,
                            overrideHeight = true
                        )
                    } else {
                        ivTopBg.setImageResource(R.mipmap.bg_friend_default)
                    }
                }
            }
            titleBar.rightImage.apply {
                visibility = View.VISIBLE
                setImageResource(R.mipmap.ic_friends_invite_list)
                setOnClickListener {
                    startActivity<FriendsInviteListActivity>()
                }
            }
            mAdapter = RankingStepAdapter()
            recyclerView.layoutManager = LinearLayoutManager(this@FriendRankingActivity)
            recyclerView.adapter = mAdapter
            // Registering tv_like_num is what makes setOnItemChildClickListener fire for that
            // view.
            mAdapter.addChildClickViewIds(R.id.tv_like_num)
            tvLikeNum.setOnClickListener {
                XLog.tag("FriendTTest")
                    .d("ranking open like list from header uiLikeNumber=${tvLikeNum.text}")
                startActivity<LikeFriendsListActivity>()
            }
            ivLike.setOnClickListener {
                XLog.tag("FriendTTest")
                    .d("ranking open like list from icon uiLikeNumber=${tvLikeNum.text}")
                startActivity<LikeFriendsListActivity>()
            }

            // A tap on the user's own row opens the list of who liked them. For any other row,
            // like == 0 requests a like and any other value requests an unlike.
            mAdapter.setOnLikeClickListener { _, _, position ->
                val item = mAdapter.getItem(position)
                if (item.uid == UserConfig.getInstance()!!.userId.toString()) {
                    startActivity<LikeFriendsListActivity>()
                } else {
                    submitLikeAction(position, item.like == 0)
                }
            }

            // Adapter 处理
            mAdapter.setOnItemChildClickListener { _, view, position ->
                val item = mAdapter.getItem(position)
                if (view.id == R.id.iv_like) {

                } else if (view.id == R.id.tv_like_num) {
                    if (item.uid == UserConfig.getInstance()!!.userId.toString()) {
                        startActivity<LikeFriendsListActivity>()
                    }
                }
            }

            // The tapped row is serialized with toJson2 and passed under the data_model key to
            // FriendHomeActivity.
            mAdapter.setOnItemClickListener { _, _, position ->
                val item = mAdapter.getItem(position)
                startActivity<FriendHomeActivity>(
                    "data_model" to item.toJson2()
                )
            }

            // 底部用户
            clsMine.setOnClickListener {
                mViewModel.mineStepModelLD.value?.let {
                    startActivity<FriendHomeActivity>("data_model" to it.toJson2())
                }
            }

            // 监听数据变化
            mViewModel.rankingListLD.observe(this@FriendRankingActivity) {
                dismissLoadingDialog()
                XLog.tag("bgUrlTest").d("rankingListLD:${it.toJson2()}")
                val mineLikeNumber = it.firstOrNull { item ->
                    item.uid == UserConfig.getInstance()!!.userId.toString()
                }?.likeNumber
                XLog.tag("FriendTTest")
                    .d("rankingListLD before render listSize=${it.size} mineLikeNumber=$mineLikeNumber uiLikeNumber=${tvLikeNum.text}")
                mAdapter.setList(FriendLikeLocalStore.applyToServerList(it))
                syncHomeFriendCache(true)
                if (isRankingListRequestPending) {
                    isRankingListRequestPending = false
                    flushQueuedLikeActions()
                }
            }

            // Fills the bottom bar with the user's own rank. The name falls back to the email's
            // display name when the nickname is null or empty.
            mViewModel.mineStepModelLD.observe(this@FriendRankingActivity) {
                XLog.tag("FriendTTest")
                    .d("mineStepModelLD render uid=${it.uid} likeNumber=${it.likeNumber} uiBefore=${tvLikeNum.text}")
                tvRanking.text = "${it.ranking}"
                tvName.text = if (!it.nickname.isNullOrEmpty()) it.nickname else it.email.toDisplayName()
                tvSteps.text = "${it.step}"
                tvLikeNum.text = "${it.likeNumber}"
                syncHomeFriendCache()
            }

            // The header background follows the top-ranked entry and reloads only when the URL
            // differs from the last one drawn. bgUrl is stored even when it is empty, so a later
            // non-empty URL loads again.
            mViewModel.firstStepModelLD.observe(this@FriendRankingActivity) {
                XLog.tag("bgUrlTest").d("it.bgUrl:${it.bgUrl}")
                if (!it.bgUrl.isNullOrEmpty()) {
                    if (bgUrl != it.bgUrl) {
                        ivTopBg.displayImage(
                            it.bgUrl,
                            placeHolderId = R.mipmap.bg_friend_default,
                            overrideWidth = true,
                            overrideHeight = true
                        )
                    }
                } else {
                    ivTopBg.setImageResource(R.mipmap.bg_friend_default)
                }
                bgUrl = it.bgUrl
            }

            // The header count becomes the size of the liked-me list, and the user's own adapter
            // row gets the same number. For example, a list of 3 entries sets the header to "3"
            // and the own row's likeNumber to 3, then redraws that row with the like_click
            // payload.
            mViewModel.likeMeListLD.observe(this@FriendRankingActivity) {
                val adapterMineLikeNumber = mAdapter.data.firstOrNull { item ->
                    item.uid == UserConfig.getInstance()!!.userId.toString()
                }?.likeNumber
                XLog.tag("FriendTTest")
                    .d("likeMeListLD overwrite ui listSize=${it.size} uiBefore=${tvLikeNum.text} mineStepLikeNumber=${mViewModel.mineStepModelLD.value?.likeNumber} adapterMineLikeNumber=$adapterMineLikeNumber")
                tvLikeNum.text = "${it.size}"
                var updatePosition = false
                var updateItem: FriendStepModel? = null
                var position = -1
                mAdapter.data.forEachIndexed { index, likeFrindItem ->
                    if (likeFrindItem.uid == UserConfig.getInstance()!!.userId.toString()) {
                        updatePosition = true
                        updateItem = likeFrindItem
                        position = index
                        // Returning from the forEachIndexed lambda only moves on to the next
                        // element, so if several rows carry the user's uid, the last one wins.
                        return@forEachIndexed
                    }
                }
                if (updatePosition) {
                    updateItem?.likeNumber = it.size
                    mAdapter.notifyItemChanged(position, "like_click")
                }
            }

            // Each result clears its row's spinner. Results with no pending entry stop there. A
            // success re-reads the row from the store, while a failure rolls the row back to its
            // snapshot. The event ids of all results, matched or not, are handed to
            // consumeLikeActionResults.
            mViewModel.likeActionLD.observe(this@FriendRankingActivity) { results ->
                if (results.isEmpty()) return@observe
                var shouldSyncHomeCache = false
                var shouldAlert = false
                val eventIds = mutableListOf<Long>()
                results.forEach { result ->
                    val pendingAction = pendingLikeActions.remove(result.friendId)
                    eventIds += result.eventId
                    if (pendingAction == null) {
                        mAdapter.setLikeLoading(result.friendId, false)
                        return@forEach
                    }
                    mAdapter.setLikeLoading(result.friendId, false)
                    if (result.success) {
                        notifyLikeStateChanged(result.friendId)
                        shouldSyncHomeCache = true
                    } else {
                        shouldAlert = true
                        restoreLikeState(result.friendId, pendingAction)
                    }
                }
                if (eventIds.isNotEmpty()) {
                    mViewModel.consumeLikeActionResults(eventIds)
                }
                // Home is notified only when at least one action succeeded. A batch with only
                // failures still rewrites the cache with the rolled-back values, without posting
                // the event.
                if (shouldSyncHomeCache || shouldAlert) {
                    syncHomeFriendCache(notifyHome = shouldSyncHomeCache)
                }
                if (shouldAlert) {
                    getString(R.string.qc_text_75).showToast()
                }
            }

            // On a failed refresh, the pending flag is cleared and queued likes are sent against
            // the current list so they do not wait forever. The success path is handled by the
            // rankingListLD observer.
            mViewModel.familyDataRequestLD.observe(this@FriendRankingActivity) { result ->
                if (!result.success && isRankingListRequestPending) {
                    isRankingListRequestPending = false
                    syncHomeFriendCache(notifyHome = true)
                    flushQueuedLikeActions()
                }
            }

            LifeEventBus(this@FriendRankingActivity, RefreshFriendEvent::class.java) {
                requestFamilyDataList()
            }

            // The cache is used only when the screen has no rows or no own model. A fresh request
            // follows only if the cache left the list empty.
            LifeEventBus(this@FriendRankingActivity, RefreshFriendRankingCacheEvent::class.java) {
                if (mAdapter.data.isEmpty() || mViewModel.mineStepModelLD.value == null) {
                    applyPreviewRankingData(getCachedRankList(), getCachedMineRank())
                    if (mAdapter.data.isEmpty()) {
                        requestFamilyDataList()
                    }
                }
            }

            // Likes raised elsewhere take the same path as a tap here. The last row with the uid
            // is chosen, and an unknown uid is ignored.
            LifeEventBus(this@FriendRankingActivity, RefreshLikeEvent::class.java) { event ->
                val position = mAdapter.data.indexOfLast { it.uid == event.uid }
                if (position != -1) {
                    submitLikeAction(position, event.isLike)
                }
            }
        }
    }

    /**
     * The store records the desired state and returns the like flag and count to show. The row is
     * changed in place and redrawn with the like_click payload only.
     */
    private fun applyDisplayedLikeState(position: Int, isLike: Boolean) {
        val item = mAdapter.getItem(position)
        val displayState = FriendLikeLocalStore.updateDesiredState(item, isLike)
        item.like = displayState.like
        item.likeNumber = displayState.likeNumber
        mAdapter.notifyItemChanged(position, "like_click")
    }

    /**
     * Valid entries are copied from the home cache, with local like overrides applied, so the
     * cached list itself is not changed.
     */
    private fun getCachedRankList(): List<FriendStepModel> {
        return FriendLikeLocalStore.applyToDisplayedList(
            FriendLikeLocalStore.copyValidList(
                LastFriendItem.rankList ?: emptyList()
            )
        )
    }

    /**
     * The list is sorted by ranking and renumbered from 1; for example, rankings 2, 5 and 9 become
     * 1, 2 and 3. The user's own row takes rank.step when rank is given. Setting rankingListLD
     * sends this preview through the same observer as server data.
     */
    private fun applyPreviewRankingData(rankList: List<FriendStepModel>, rank: FriendsViewBean?) {
        if (rankList.isEmpty()) return
        val validRankList = FriendLikeLocalStore.applyToDisplayedList(
            FriendLikeLocalStore.copyValidList(rankList)
        )
        // sortBy is stable, so entries with equal rankings keep their incoming order before
        // renumbering.
        validRankList.sortBy {
            it.ranking
        }
        var myRankItem: FriendStepModel? = null
        validRankList.forEachIndexed { index, item ->
            item.ranking = index + 1
            if (item.uid == UserConfig.getInstance()!!.userId.toString()) {
                item.step = rank?.step ?: item.step
                myRankItem = item
            }
        }
        this.rankList = validRankList
        this.mineRank = rank?.let(FriendsViewBean::copy)
        XLog.tag("FriendTTest")
            .d("apply preview ranking listSize=${validRankList.size} mineLikeNumber=${myRankItem?.likeNumber}")
        // copyValidList may drop entries, so the list can still be empty here.
        if (validRankList.isNotEmpty()) {
            mViewModel.firstStepModelLD.value = validRankList[0]
        }
        if (myRankItem != null) {
            mViewModel.mineStepModelLD.value = myRankItem
        }
        mViewModel.rankingListLD.value = validRankList
    }

    private fun getCachedMineRank(): FriendsViewBean? {
        return LastFriendItem.viewBean?.copy()
    }

    /**
     * A parse failure is only printed and leaves the current rankList and mineRank in place. The
     * pause flag on LastFriendItem is raised whenever the resulting list is empty.
     */
    private fun restoreEntryRankingData() {
        val rankJson = intent.getStringExtra(RANK_LIST).orEmpty()
        val mineRankJson = intent.getStringExtra(MINE_RANK).orEmpty()
        try {
            if (rankJson.isNotEmpty()) {
                rankList = MoshiUtils.fromJson<MutableList<FriendStepModel>>(rankJson)
                    ?: mutableListOf()
            }
            if (mineRankJson.isNotEmpty()) {
                mineRank = MoshiUtils.fromJson<FriendsViewBean>(mineRankJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hasEntryRankingData = rankList.isNotEmpty()
        shouldPauseHomeRankingRequest = rankList.isEmpty()
        LastFriendItem.isRankingRequestPaused = shouldPauseHomeRankingRequest
        val mineLikeNumber = rankList.firstOrNull { it.uid == UserConfig.getInstance()!!.userId.toString() }?.likeNumber
        XLog.tag("FriendTTest")
            .d("restore entry ranking listSize=${rankList.size} mineLikeNumber=$mineLikeNumber hasEntryData=$hasEntryRankingData")
    }

    /**
     * The flag is set before the request so that any like tapped during the request is queued
     * rather than applied to rows that are about to be replaced.
     */
    private fun requestFamilyDataList() {
        isRankingListRequestPending = true
        XLog.tag("FriendTTest")
            .d("request family ranking uiLikeNumber=${binding.tvLikeNum.text}")
        mViewModel.familyDataList()
    }

    /**
     * The tap is ignored when the friend already has a pending or queued action, or already has
     * the target state (isLike with like == 1, or unlike with like == 0). The snapshot is taken
     * before any change. During a refresh, the action is queued with a spinner and the row's
     * displayed state is left as it is.
     */
    private fun submitLikeAction(position: Int, isLike: Boolean) {
        val item = mAdapter.getItem(position)
        if (pendingLikeActions.containsKey(item.uid) || queuedLikeActions.containsKey(item.uid) || item.like == (if (isLike) 1 else 0)) return
        val pendingAction = PendingLikeAction(
            isLike = isLike,
            previousLike = item.like,
            previousLikeNumber = item.likeNumber,
            previousOverride = FriendLikeLocalStore.snapshot(item.uid)
        )
        if (isRankingListRequestPending) {
            queuedLikeActions[item.uid] = pendingAction
            mAdapter.setLikeLoading(item.uid, true)
            return
        }
        applyDisplayedLikeState(position, isLike)
        mAdapter.setLikeLoading(item.uid, true)
        dispatchLikeAction(item.uid, pendingAction)
    }

    /**
     * The queue is copied and cleared before iterating, and dispatchLikeAction only writes to
     * pendingLikeActions. Rows are looked up by uid in the new list. If a friend is gone, only the
     * store override is restored and the spinner is cleared, and the action is dropped.
     */
    private fun flushQueuedLikeActions() {
        val actions = LinkedHashMap(queuedLikeActions)
        queuedLikeActions.clear()
        actions.forEach { (friendId, pendingAction) ->
            val position = mAdapter.data.indexOfFirst { it.uid == friendId }
            if (position == -1) {
                FriendLikeLocalStore.restore(friendId, pendingAction.previousOverride)
                mAdapter.setLikeLoading(friendId, false)
                return@forEach
            }
            applyDisplayedLikeState(position, pendingAction.isLike)
            dispatchLikeAction(friendId, pendingAction)
        }
    }

    /**
     * The action is recorded as pending before the view model call, so its result can be matched
     * by friend uid. The current unix timestamp is sent as a string.
     */
    private fun dispatchLikeAction(friendId: String, pendingAction: PendingLikeAction) {
        pendingLikeActions[friendId] = pendingAction
        if (pendingAction.isLike) {
            mViewModel.likeFriend(
                friendId,
                DateUtil().unixTimestamp.toString()
            )
        } else {
            mViewModel.unlikeFriend(
                friendId,
                DateUtil().unixTimestamp.toString()
            )
        }
    }

    /**
     * Rolls back every queued action, clears its spinner, and then empties the queue.
     */
    private fun clearQueuedLikeActions() {
        queuedLikeActions.forEach { (friendId, pendingAction) ->
            restoreLikeState(friendId, pendingAction)
            mAdapter.setLikeLoading(friendId, false)
        }
        queuedLikeActions.clear()
    }

    /**
     * The store override is restored even when the row is no longer in the adapter; the row's
     * fields are reverted only if it is found.
     */
    private fun restoreLikeState(friendId: String, pendingAction: PendingLikeAction) {
        FriendLikeLocalStore.restore(friendId, pendingAction.previousOverride)
        val position = mAdapter.data.indexOfFirst { it.uid == friendId }
        if (position == -1) return
        val item = mAdapter.getItem(position)
        item.like = pendingAction.previousLike
        item.likeNumber = pendingAction.previousLikeNumber
        mAdapter.notifyItemChanged(position, "like_click")
    }

    /**
     * After a success, the row shows the like flag and count that the store now reports for it.
     */
    private fun notifyLikeStateChanged(friendId: String) {
        val position = mAdapter.data.indexOfFirst { it.uid == friendId }
        if (position == -1) return
        val item = mAdapter.getItem(position)
        val displayState = FriendLikeLocalStore.applyToDisplayedModel(item)
        item.like = displayState.like
        item.likeNumber = displayState.likeNumber
        mAdapter.notifyItemChanged(position, "like_click")
    }

    /**
     * An empty adapter list does not overwrite LastFriendItem.rankList or rankList. The own rank
     * comes from mineStepModelLD, otherwise from the user's row; if neither exists, the method
     * returns without touching viewBean or posting. The date falls back from the cached viewBean,
     * to mineRank, to an empty string.
     */
    private fun syncHomeFriendCache(notifyHome: Boolean = false) {
        val currentList = FriendLikeLocalStore.copyValidList(mAdapter.data)
        if (currentList.isNotEmpty()) {
            LastFriendItem.rankList = currentList
            rankList = currentList
        }
        val myRank = mViewModel.mineStepModelLD.value
            ?: currentList.firstOrNull { it.uid == UserConfig.getInstance()!!.userId.toString() }
            ?: return
        val date = LastFriendItem.viewBean?.date ?: mineRank?.date ?: ""
        val updatedRankModel = FriendsViewBean(
            myRank.ranking,
            myRank.step,
            date,
        )
        LastFriendItem.viewBean = updatedRankModel
        mineRank = updatedRankModel
        if (notifyHome) {
            EventBus.getDefault().post(HomeFriendsRefreshEvent())
        }
    }

    // 清理 Glide 缓存
    fun cleanGlideCache() {
        // 清除内存缓存
        Glide.get(this).clearMemory()

        // 清除磁盘缓存 - 在后台线程中执行
        ktxRunOnBgSingle {
            Glide.get(this@FriendRankingActivity).clearDiskCache()
            XLog.e("Glide 缓存清除成功")
        }
    }

    /**
     * Sharing needs the user's own model. The background prefers the top entry's bgUrl, then the
     * user's own. The name is the nickname, or else the raw email, or else an empty string.
     */
    private fun onShareClick() {
        val rankItem = mViewModel.mineStepModelLD.value
        if (rankItem != null) {
            val backgroundUrl = mViewModel.firstStepModelLD.value?.bgUrl ?: rankItem.bgUrl
            val displayName = (if (!rankItem.nickname.isNullOrEmpty()) rankItem.nickname else rankItem.email) ?: ""
            val displayEmail = rankItem.email ?: ""
            shareStepImage(
                name = displayName,
                email = displayEmail,
                ranking = rankItem.ranking,
                step = rankItem.step,
                bgSource = getShareBgSource(backgroundUrl)
            )
        }
    }

    /**
     * Grants read access on the image URI to every package that resolves the share intent, since
     * the chooser target is not known in advance.
     */
    private fun grantReadPermissionToResolvedApps(imageUri: Uri, shareIntent: Intent) {
        val activities = packageManager.queryIntentActivities(
            shareIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        activities.forEach { resolveInfo ->
            grantUriPermission(
                resolveInfo.activityInfo.packageName,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    /**
     * Returns either a URL string or a drawable resource id; a null or blank URL falls back to the
     * default background.
     */
    private fun getShareBgSource(bgUrl: String?): Any {
        return bgUrl?.takeIf { it.isNotBlank() } ?: R.mipmap.bg_friend_default
    }

    /**
     * Runs in lifecycleScope, so the job is cancelled with the activity. A null image or an
     * unreadable saved file ends with the same failure toast; otherwise a chooser is shown for the
     * prepared intent.
     */
    private fun shareStepImage(
        name: String,
        email: String,
        ranking: Int,
        step: Int,
        bgSource: Any
    ) {
        shareJob?.cancel()
        val coroutineScope = lifecycleScope
        val job = coroutineScope.launch {
            val shareImage = ShareImageGenerator.generateShareImageNet(
                this@FriendRankingActivity,
                name,
                email,
                ranking,
                step,
                bgSource
            )
            if (shareImage == null) {
                getString(R.string.friends_text_70).showToast()
                return@launch
            }
            val imageFile = ShareImageGenerator.saveBitmapToFile(this@FriendRankingActivity, shareImage)
            val imageUri = imageFile?.takeIf { isShareUriReadable(it) }
            if (imageUri != null) {
                val shareIntent = buildImageShareIntent(imageUri)
                grantReadPermissionToResolvedApps(imageUri, shareIntent)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.friends_text_69)))
            } else {
                getString(R.string.friends_text_70).showToast()
            }
        }
        job.invokeOnCompletion { }
        shareJob = job
    }

    /**
     * ClipData together with the read flag lets the grant travel with the intent to the app picked
     * in the chooser.
     */
    private fun buildImageShareIntent(imageUri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            clipData = ClipData.newUri(contentResolver, "friend_ranking_share", imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * An open that throws or returns null counts as unreadable. Otherwise any length other than 0
     * passes, so an unknown length of -1 still counts as readable, and the descriptor is closed by
     * use.
     */
    private fun isShareUriReadable(imageUri: Uri): Boolean {
        val fileDescriptor = try {
            contentResolver.openAssetFileDescriptor(imageUri, "r")
        } catch (e: Exception) {
            Log.e("ShareImage", "Failed to validate share uri: $imageUri", e)
            return false
        }
        if (fileDescriptor == null) return false
        return try {
            fileDescriptor.use { assetFileDescriptor ->
                assetFileDescriptor.length != 0L
            }
        } catch (e: Exception) {
            Log.e("ShareImage", "Failed to validate share uri: $imageUri", e)
            false
        }
    }

    /**
     * Generates and saves the image in one call and shares the returned URI as image/png, or shows
     * the failure toast when no URI comes back.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun showShare(name: String, email: String, ranking: Int, step: Int, bgUrl: String) {
        val savedUri = ShareImageGenerator.generateAndSaveShareImage(
            this,
            name,
            email,
            ranking,
            step,
            bgUrl
        )
        if (savedUri != null) {
            XLog.e("图片已保存:$savedUri.path")
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, savedUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.friends_text_69)))
        } else {
            getString(R.string.friends_text_70).showToast()
        }
    }

    /**
     * Intent extra keys for the JSON ranking list and the user's own rank, read in
     * restoreEntryRankingData.
     */
    companion object {
        const val RANK_LIST = "rank_list"
        const val MINE_RANK = "mine_rank"
    }
}
