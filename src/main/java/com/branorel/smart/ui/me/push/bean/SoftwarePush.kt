package com.branorel.smart.ui.me.push.bean

import android.graphics.drawable.Drawable

/**
 * One phone app in the push lists: its label, package, whether its notifications go to the ring,
 * and its icon.
 */
data class SoftwarePush(
    val name: String,
    val packageName: String,
    var checked: Boolean,
    val icon: Drawable
)
