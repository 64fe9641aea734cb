/*
 * Immutable value pairing two strings, watchfaceName and hdName; copies compare equal when both
 * match.
 */
package com.branorel.smart.ui.base.bean.response.watchface

data class WatchFaceRanking(
    val watchfaceName: String,
    val hdName: String
)
