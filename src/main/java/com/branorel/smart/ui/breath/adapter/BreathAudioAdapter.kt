/*
 * Lists breath audio options in a RecyclerView, showing each option's title, a check mark on the
 * selected one, and an action icon whose state follows the entity's download fields. Row taps go
 * to onItemClick and icon taps go to onDownloadClick. While an item is downloading, both listeners
 * are cleared and a rotating animation plays on the icon. The whole list is replaced through
 * submitList, which rebinds every row.
 */
package com.branorel.smart.ui.breath.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.databinding.ItemBreathAudioBinding
import com.branorel.smart.ui.breath.model.BreathAudioOption

/**
 * items is a var so that submitList can swap in a new list. Both callbacks receive the option
 * bound to the tapped row.
 */
class BreathAudioAdapter(
    private var items: List<BreathAudioOption>,
    private val onItemClick: (BreathAudioOption) -> Unit,
    private val onDownloadClick: (BreathAudioOption) -> Unit
) : RecyclerView.Adapter<BreathAudioAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBreathAudioBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreathAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            tvTitle.text = item.entity.displayName
            ivCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE

            // Holders are reused, so an animation started for an earlier downloading row must be
            // stopped before this row's state is applied. Without this, the spinner would keep
            // turning on a row that is no longer downloading.
            ivAction.clearAnimation()
            val entity = item.entity
            // The "none" option and built-in audio have no download action
            val isNone = entity.audioId == "none"
            if (isNone || entity.isBuiltin) {
                ivAction.visibility = View.GONE
                root.setOnClickListener { onItemClick(item) }
            } else {
                when (entity.downloadStatus) {
                    // A downloadStatus of 2 is handled the same way as built-in audio: the icon is
                    // hidden and the row stays selectable.
                    2 -> {
                        ivAction.visibility = View.GONE
                        root.setOnClickListener { onItemClick(item) }
                    }

                    else -> {
                        // Every other status shows the icon, and isDownloading decides whether it
                        // shows the spinner or the download button.
                        if (item.isDownloading) {
                            ivAction.visibility = View.VISIBLE
                            ivAction.setImageResource(R.drawable.ic_breath_loading_circle)
                            ivAction.startAnimation(
                                AnimationUtils.loadAnimation(
                                    ivAction.context,
                                    R.anim.anim_breath_loading_rotate
                                )
                            )
                            // With both listeners cleared, taps on the row or the icon do nothing
                            // until a later bind, in the non-downloading state, sets them again.
                            root.setOnClickListener(null)
                            ivAction.setOnClickListener(null)
                        } else {
                            ivAction.visibility = View.VISIBLE
                            ivAction.setImageResource(R.drawable.ic_breath_download)
                            ivAction.setOnClickListener { onDownloadClick(item) }
                            root.setOnClickListener { onItemClick(item) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops any running spinner when the holder leaves the screen, so the animation does not carry
     * over to the next item bound to this view.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.binding.ivAction.clearAnimation()
        super.onViewRecycled(holder)
    }

    override fun getItemCount() = items.size

    /** Shows [newItems] in place of the current rows. */
    fun submitList(newItems: List<BreathAudioOption>) {
        // No per-item diff is done. For example, going from 3 options to 5 redraws all five rows.
        items = newItems
        notifyDataSetChanged()
    }
}
