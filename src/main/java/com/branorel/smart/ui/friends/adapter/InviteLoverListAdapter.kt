/*
 * Binds InviteUserModel rows to item_invite_list, showing the invite-me or invite-other layout by
 * inviteMe.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.friends.model.InviteUserModel

class InviteLoverListAdapter: BaseQuickAdapter<InviteUserModel, BaseViewHolder>(R.layout.item_invite_list,null) {

    override fun convert(holder: BaseViewHolder, item: InviteUserModel) {
        holder.setGone(R.id.cls_invite_me, !item.inviteMe)
        holder.setGone(R.id.cls_invite_other, item.inviteMe)
        // The hint is shown only on the row at position 0.
        holder.setGone(R.id.tv_item_hint, holder.layoutPosition != 0)
        holder.setText(R.id.tv_account, item.email)
        // Both account views get the email because only one of them is visible.
        holder.setText(R.id.tv_account_me, item.email)
    }
}
