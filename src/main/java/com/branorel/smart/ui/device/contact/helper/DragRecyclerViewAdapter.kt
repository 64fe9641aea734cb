/*
 * Shows contacts as reorderable rows: the IItemTouchHelperAdapter callbacks edit the items list in
 * place and notify the adapter, while convert binds each row's label, long-press handler and
 * delete button. Each move also enables and relabels the owning activity's action button, so
 * activity must be set before any move, or the lateinit read throws.
 */
package com.branorel.smart.ui.device.contact.helper

import android.widget.Button
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.device.contact.ContactActivity
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.realsil.sdk.bbpro.listeners2.ViewHolderLongClickListener

import java.util.Collections

/**
 * Rows come from the items field, which is the list passed to the base adapter.
 */
class DragRecyclerViewAdapter(layoutResId: Int, data: MutableList<ContactsEntity>?) :
    BaseQuickAdapter<ContactsEntity, BaseViewHolder>(layoutResId, data), IItemTouchHelperAdapter {

    private lateinit var dragCallback: OnClickSwitchListener


    /**
     * Becomes a new empty list when data is null or not an ArrayList; row count and all edits use
     * this list.
     */
    private var items: ArrayList<ContactsEntity> = data as? ArrayList<ContactsEntity> ?: ArrayList()//数据集合
    lateinit var activity : ContactActivity
    override fun onItemDismiss(position: Int) {
        // position must lie inside items, or removeAt throws IndexOutOfBoundsException.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        //交换实体类中的数据
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        //拖拽排序后，启用按钮并更新文字
        activity.binding.actionButton.apply {
            this.isEnabled = true
            this.setButtonColor(true)
            this.text = activity.getString(R.string.qc_text_375)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ContactsEntity) {
        // Falls back to the phone number when the name is empty.
        if (item.contactName.isNotEmpty())
            holder.setText(R.id.item_list_text_textView, item.contactName)
        else
            holder.setText(R.id.item_list_text_textView, item.phoneNumber)
        val item_list_menu_imageView = holder.getView<ImageView>(R.id.item_list_menu_imageView)
        val btn_delete = holder.getView<Button>(R.id.btn_delete)

        item_list_menu_imageView.setOnLongClickListener(ViewHolderLongClickListener(this, holder))
        // The entity is captured at bind time, so the click carries the item this row showed when
        // bound.
        btn_delete.setOnClickListener(ClickDispatcher(this, 27, item))
    }

    /**
     * Counted from items, not from the base adapter's own data.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    interface OnClickSwitchListener
}
