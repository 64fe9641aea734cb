/*
 * Binds each FriendStepModel to an item_friends_like row, showing a display name and the email
 * beneath it.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.friends.model.FriendStepModel

class FriendLikesAdapter : BaseQuickAdapter<FriendStepModel, BaseViewHolder>(R.layout.item_friends_like, null) {

    override fun convert(holder: BaseViewHolder, item: FriendStepModel) {
        // A null or empty nickname falls back to the email, and a null email leaves the name
        // blank.
        holder.setText(R.id.tv_name, item.nickname.orEmpty().ifEmpty {
            item.email ?: ""
        }
        )
        holder.setText(R.id.tv_email, item.email ?: "")
    }
}
