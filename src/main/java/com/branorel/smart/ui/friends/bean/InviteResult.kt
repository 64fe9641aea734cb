/*
 * Mutable pair defaulting to agree true and code 0, with no Moshi annotation.
 */
package com.branorel.smart.ui.friends.bean

data class InviteResult(var agree: Boolean = true, var code: Int = 0)
