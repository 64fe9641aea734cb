/*
 * Keeps at most one user's like-me list in memory with a freshness window. put stores copies of
 * the items with a timestamp from the injectable clock, and get returns new copies plus a fresh
 * flag for a matching uid. Every method is synchronized on the instance.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.friends.model.FriendStepModel

class LikeMeListMemoryCache(
    private val freshForMillis: Long = 60_000L,
    private val currentTimeMillis: () -> Long = { System.currentTimeMillis() }
) {
    data class Entry(
        val uid: String,
        val items: List<FriendStepModel>,
        val updatedAtMillis: Long
    )

    // Holds only one uid at a time, so a put for another uid replaces it.
    private var entry: Entry? = null

    @Synchronized
    fun get(uid: String): CachedLikeMeList? {
        val current = entry?.takeIf { it.uid == uid } ?: return null
        val cloned = current.items.map { it.copy() }
        // With the default 60_000 ms window, an entry stored at t=1_000 stays fresh through
        // t=61_000 inclusive.
        val isFresh = currentTimeMillis() - current.updatedAtMillis <= freshForMillis
        return CachedLikeMeList(cloned, isFresh)
    }

    @Synchronized
    fun put(uid: String, items: List<FriendStepModel>) {
        entry = Entry(
            uid = uid,
            items = items.map { it.copy() },
            updatedAtMillis = currentTimeMillis()
        )
    }

    @Synchronized
    fun clear(uid: String) {
        // Clearing a different uid leaves the cached entry untouched.
        if (entry?.uid == uid) {
            entry = null
        }
    }
}
