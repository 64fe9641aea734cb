package com.branorel.smart.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.CommonSelectAdapter
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.databinding.DialogCommonSelectBinding
import com.branorel.smart.ui.mt.model.CommonSelectModel

/**
 * 通用选择对话框: a title and a list of rows with a check mark. With single select a tapped row
 * is reported to selectedItemClick at once and the dialog closes; otherwise the tap only moves
 * the check mark and the confirm button reports the checked row.
 */
class CommonSelectDialog : DialogFragment() {

    class Builder {
        private var title: String? = null
        private var data: List<CommonSelectModel> = emptyList()
        private var selectedIndex: Int? = null
        private var singleSelect: Boolean = true

        fun setTitle(title: String?) = apply { this.title = title }
        fun setData(data: List<CommonSelectModel>) = apply { this.data = data }
        fun setSelectedIndex(index: Int?) = apply { this.selectedIndex = index }
        fun setSingleSelect(singleSelect: Boolean) = apply { this.singleSelect = singleSelect }

        fun build(): CommonSelectDialog {
            return CommonSelectDialog().also {
                it.title = title
                it.needConfirm = !singleSelect
                it.selectPosition = selectedIndex
                // Copies, so checking a row does not change the caller's list.
                it.data = data.mapIndexed { index, model -> model.copy(checked = index == selectedIndex) }.toMutableList()
            }
        }
    }

    var title: String? = null
    /** The row checked now (null: none). */
    var selectPosition: Int? = null
    /** When true a tap only checks the row and the confirm button reports it. */
    var needConfirm: Boolean = false
    var data: MutableList<CommonSelectModel> = mutableListOf()

    /** Called with the chosen index and its row. */
    var selectedItemClick: ((Int, CommonSelectModel) -> Unit)? = null

    private lateinit var binding: DialogCommonSelectBinding
    lateinit var adapter: CommonSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogCommonSelectBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        adapter = CommonSelectAdapter(R.layout.item_common_select_view, data)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { index, item -> item.checked = index == position }
            adapter.notifyDataSetChanged()
            selectPosition = position
            // When confirmation is required, the choice is only remembered and the dialog
            // stays open.
            if (!needConfirm) {
                selectedItemClick?.invoke(position, adapter.data[position])
                dismiss()
            }
        }
        binding.tvConfirm.setVisible(needConfirm)
        binding.tvConfirm.setOnClickListener {
            // A null index leaves the dialog open and calls no listener.
            selectPosition?.let {
                selectedItemClick?.invoke(it, adapter.data[it])
                dismiss()
            }
        }
        binding.ivClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
