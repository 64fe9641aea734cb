/*
 * Holds a list of friend step models with a freshness flag.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.friends.model.FriendStepModel

data class CachedLikeMeList(
    val items: List<FriendStepModel>,
    val isFresh: Boolean,
)
