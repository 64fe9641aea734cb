/*
 * Binds InviteUserModel rows, switching between the invite-me and invite-other layouts by
 * inviteMe.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.friends.model.InviteUserModel

class InviteFriendListAdapter : BaseQuickAdapter<InviteUserModel, BaseViewHolder>(R.layout.item_invite_friends_list, null) {

    override fun convert(holder: BaseViewHolder, item: InviteUserModel) {
        // Exactly one of the two layouts is visible for each row.
        holder.setGone(R.id.cls_invite_me, !item.inviteMe)
        holder.setGone(R.id.cls_invite_other, item.inviteMe)
        // The hint shows only on the first row, position 0.
        holder.setGone(R.id.tv_item_hint, holder.layoutPosition != 0)
        holder.setText(R.id.tv_account, item.email)
        // The email is set on both text views, so whichever layout is visible shows it.
        holder.setText(R.id.tv_account_me, item.email)
    }
}
