/*
 * Lists breath methods as rows whose background is chosen from the method's category id, with the
 * title passed through applyTextStyle. Tapping a row hands its config to onItemClick. The
 * ArrayList given to the constructor is held by reference, and nothing here changes it or notifies
 * the adapter.
 */
package com.branorel.smart.ui.breath.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.ktx.applyTextStyle
import com.branorel.smart.databinding.ItemBreathMethodBinding
import com.branorel.smart.ui.breath.model.BreathMethodConfig

class BreathMethodAdapter(
    private val items: ArrayList<BreathMethodConfig>,
    val onItemClick: (BreathMethodConfig) -> Unit
) : RecyclerView.Adapter<BreathMethodAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBreathMethodBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreathMethodBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // The same five category ids are matched exactly here as in the category tiles. An
            // unmatched or differently cased id, such as "Healing", gets the tech background.
            root.setBackgroundResource(
                when (item.categoryId) {
                    "healing" -> R.drawable.bg_breath_method_healing
                    "balance" -> R.drawable.bg_breath_method_balance
                    "focus" -> R.drawable.bg_breath_method_focus
                    "classic" -> R.drawable.bg_breath_method_classic
                    "dynamic" -> R.drawable.bg_breath_method_dynamic
                    else -> R.drawable.bg_breath_method_tech
                }
            )
            tvTitle.text = item.displayName
            // This runs on every bind, after the text is set, so a reused holder's title is styled
            // again for its new item.
            tvTitle.applyTextStyle()
        }
        // The listener is replaced on each bind, so a reused holder forwards the method now bound
        // to it.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
