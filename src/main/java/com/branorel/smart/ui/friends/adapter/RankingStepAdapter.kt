/*
 * Binds a ranked list of FriendStepModel rows and manages a per-row like button that can show a
 * loading state. A caller handles a tap through onLikeClick, then marks the uid loading or done
 * with setLikeLoading. setLikeLoading updates loadingLikeIds and asks for a partial rebind with
 * the LIKE_CLICK payload. The payload rebind refreshes only the like count and icon.
 */
package com.branorel.smart.ui.friends.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.base.ext.nullToEmpty
import com.branorel.smart.ui.friends.ext.setSingleClickListener
import com.branorel.smart.ui.friends.model.FriendStepModel

class RankingStepAdapter : BaseQuickAdapter<FriendStepModel, BaseViewHolder>(R.layout.item_user_steps, null) {
    var onLikeClick: ((RankingStepAdapter, View, Int) -> Unit)? = null

    companion object {
        /**
         * Payload key that limits a rebind to the like count and like icon.
         */
        const val LIKE_CLICK = "like_click"
    }

    /**
     * Uids with a like request in progress, kept across rebinds and recycling.
     */
    private val loadingLikeIds = mutableSetOf<String>()

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Stops the loading rotation so a recycled view does not keep spinning for another row.
        holder.getView<ImageView>(R.id.iv_like).clearAnimation()
        super.onViewRecycled(holder)
    }

    override fun convert(holder: BaseViewHolder, item: FriendStepModel) {
        // The rank is position plus one, so the top row shows 1.
        holder.setText(R.id.tv_ranking, (holder.layoutPosition + 1).toString())
        holder.setText(R.id.tv_name,
            item.nickname.orEmpty().ifEmpty { item.email.nullToEmpty() })
        holder.setText(R.id.tv_like_num, item.likeNumber.toString())
        holder.setText(R.id.tv_steps, item.step.toString())
        bindLikeView(holder, item)
        holder.getView<View>(R.id.iv_like).setSingleClickListener(1000) { view ->
            if (loadingLikeIds.contains(item.uid)) return@setSingleClickListener
            onLikeClick?.invoke(this, view, holder.layoutPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FriendStepModel, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains(LIKE_CLICK)) {
            holder.setText(R.id.tv_like_num, item.likeNumber.toString())
            // Only the like parts are rebound here, leaving rank, name and steps untouched.
            bindLikeView(holder, item)
        }
    }

    private fun bindLikeView(holder: BaseViewHolder, item: FriendStepModel) {
        val likeView = holder.getView<ImageView>(R.id.iv_like)
        // Clearing first stops a finished row from keeping the rotation or stacking animations.
        likeView.clearAnimation()
        if (loadingLikeIds.contains(item.uid)) {
            likeView.isSelected = false
            likeView.setImageResource(R.drawable.ic_step_like_loading)
            likeView.startAnimation(
                AnimationUtils.loadAnimation(likeView.context, R.anim.anim_breath_loading_rotate)
            )
        } else {
            likeView.setImageResource(R.drawable.like_selector)
            // The selector's selected state shows as liked only when like is 1.
            likeView.isSelected = item.like == 1
        }
    }

    fun setLikeLoading(uid: String, isLoading: Boolean) {
        if (isLoading) {
            loadingLikeIds.add(uid)
        } else {
            loadingLikeIds.remove(uid)
        }
        // If the uid is not in data, the loading set still changes but nothing is redrawn. If the
        // uid appears twice, only the first row is refreshed.
        val position = data.indexOfFirst { it.uid == uid }
        if (position != -1) {
            notifyItemChanged(position, LIKE_CLICK)
        }
    }

    fun setOnLikeClickListener(listener: ((RankingStepAdapter, View, Int) -> Unit)?) {
        this.onLikeClick = listener
    }
}
