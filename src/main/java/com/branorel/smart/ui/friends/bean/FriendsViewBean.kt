/*
 * Moshi-serializable data holding ranking, step and date, each with a default value.
 */
package com.branorel.smart.ui.friends.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendsViewBean(var ranking: Int = 0, var step: Int = 0, var date:String = "")
