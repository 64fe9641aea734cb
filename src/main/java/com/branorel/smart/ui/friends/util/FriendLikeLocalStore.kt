package com.branorel.smart.ui.friends.util

import com.branorel.smart.ui.friends.model.FriendStepModel

/**
 * The likes the user has given or taken back that the server may not show yet. A refresh of the
 * ranking lays them over the server's list, so a like still on its way is not undone on screen;
 * once the server's row agrees, the override is dropped.
 */
object FriendLikeLocalStore {

    /** The wanted like state of one friend and the count to show with it. */
    data class LikeOverride(val like: Int, val likeNumber: Int)

    private val overrides = HashMap<String, LikeOverride>()

    @Synchronized
    fun snapshot(uid: String): LikeOverride? = overrides[uid]

    /** Puts back what [snapshot] returned (null: no override). */
    @Synchronized
    fun restore(uid: String, override: LikeOverride?) {
        if (override == null) overrides.remove(uid) else overrides[uid] = override
    }

    /**
     * Records that [item] should show [isLike]; returns the like and count to show, counted from
     * the item's own state so a repeated tap does not count twice.
     */
    @Synchronized
    fun updateDesiredState(item: FriendStepModel, isLike: Boolean): LikeOverride {
        val wanted = if (isLike) 1 else 0
        val count = when {
            item.like == wanted -> item.likeNumber
            isLike -> item.likeNumber + 1
            else -> maxOf(0, item.likeNumber - 1)
        }
        val state = LikeOverride(wanted, count)
        overrides[item.uid] = state
        return state
    }

    /** The server's rows with the overrides laid over them; overrides the server now shows are dropped. */
    @Synchronized
    fun applyToServerList(list: List<FriendStepModel>): List<FriendStepModel> {
        list.forEach { item ->
            val override = overrides[item.uid] ?: return@forEach
            if (item.like == override.like) {
                overrides.remove(item.uid)
            } else {
                item.like = override.like
                item.likeNumber = override.likeNumber
            }
        }
        return list
    }

    /** The rows with the overrides laid over them, keeping the overrides. */
    @Synchronized
    fun applyToDisplayedList(list: MutableList<FriendStepModel>): MutableList<FriendStepModel> {
        list.forEach { item ->
            overrides[item.uid]?.let {
                item.like = it.like
                item.likeNumber = it.likeNumber
            }
        }
        return list
    }

    /** The like and count to show for one row: its override if there is one, else its own. */
    @Synchronized
    fun applyToDisplayedModel(item: FriendStepModel): LikeOverride =
        overrides[item.uid] ?: LikeOverride(item.like, item.likeNumber)

    /** Copies of the rows that have a uid, so the caller's list and rows stay as they are. */
    fun copyValidList(list: List<FriendStepModel>): MutableList<FriendStepModel> =
        list.filter { it.uid.isNotEmpty() }.map { it.copy() }.toMutableList()
}
