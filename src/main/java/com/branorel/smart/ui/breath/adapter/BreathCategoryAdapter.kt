/*
 * Shows breath categories as tiles, each with a cover image chosen from its id and its display
 * name. Tapping a tile passes its config to onItemClick. The list is fixed at construction, and
 * the adapter has no method to change it.
 */
package com.branorel.smart.ui.breath.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.databinding.ItemBreathCategoryBinding
import com.branorel.smart.ui.breath.model.BreathCategoryConfig

class BreathCategoryAdapter(
    private val items: List<BreathCategoryConfig>,
    val onItemClick: (BreathCategoryConfig) -> Unit
) : RecyclerView.Adapter<BreathCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBreathCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreathCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The id is matched exactly against five known ids, and any other id falls through to the
        // tech tile. For example, "focus" gets the focus tile, while "Focus" or an unknown id gets
        // the tech tile.
        holder.binding.ivCover.setBackgroundResource(
            when (item.id) {
                "healing" -> R.mipmap.ic_breath_tile_healing
                "balance" -> R.mipmap.ic_breath_tile_balance
                "focus" -> R.mipmap.ic_breath_tile_focus
                "classic" -> R.mipmap.ic_breath_tile_classic
                "dynamic" -> R.mipmap.ic_breath_tile_dynamic
                else -> R.mipmap.ic_breath_tile_tech
            }
        )
        holder.binding.tvTitle.text = item.displayName
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position rather than an earlier one.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
