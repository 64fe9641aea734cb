/*
 * Mutable pair of a love level and its progress value.
 */
package com.branorel.smart.ui.friends.model

data class LoveLevelModel(
    var level: Int,
    var progress: Int,
)
