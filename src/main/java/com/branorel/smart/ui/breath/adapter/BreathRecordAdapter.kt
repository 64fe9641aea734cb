/*
 * Lists saved breath training records, each showing its method name and its end date. A tap passes
 * the record entity to onItemClick. items is public and mutable, but assigning it triggers no
 * refresh, so whoever replaces it must notify the adapter.
 */
package com.branorel.smart.ui.breath.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ItemBreathRecordBinding
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity

class BreathRecordAdapter(
    var items: List<BreathTrainingRecordEntity>,
    val onItemClick: (BreathTrainingRecordEntity) -> Unit
) : RecyclerView.Adapter<BreathRecordAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBreathRecordBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreathRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            tvTitle.text = item.methodName
            // Only endTime is shown. It is wrapped in DateUtil and then formatted by
            // DisplayDateFormatter with a null second argument, so the row shows a date and no
            // start time or duration.
            tvDate.text = DisplayDateFormatter.formatDate(DateUtil(item.endTime, true), null)
            root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount() = items.size
}
