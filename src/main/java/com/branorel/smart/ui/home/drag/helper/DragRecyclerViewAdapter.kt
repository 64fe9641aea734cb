package com.branorel.smart.ui.home.drag.helper

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.ui.home.drag.DragSelectActivity
import java.util.Collections

/**
 * Adapter for the drag-to-reorder list; items, modelTextMap and activity must all be set before
 * the first bind or access throws.
 */
class DragRecyclerViewAdapter :
  RecyclerView.Adapter<DragRecyclerViewAdapter.ItemViewHolder>(), IItemTouchHelperAdapter {

  lateinit var items: MutableList<ItemEntity>
  lateinit var modelTextMap: MutableMap<Int, String>
  lateinit var activity: DragSelectActivity
  var clickListener: OnClickSwitchListener? = null


  override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemViewHolder {
    val view = LayoutInflater
      .from(viewGroup.context)
      .inflate(R.layout.drag_item_rcv,viewGroup, false)
    return ItemViewHolder(view)
  }

  override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
    val itemModel = items[position]
    // A modelType missing from modelTextMap yields null, which leaves the row text empty.
    val itemName = itemModel.modelType.let { modelTextMap[it] }
    viewHolder.textView.text = itemName
    val checked = itemModel.isChecked

    val threeLineView = viewHolder.checkBox
    threeLineView.isChecked = checked
    // The checkbox toggle is only wired when a clickListener exists; the listener itself is never
    // called.
    clickListener?.let {
      threeLineView.setOnClickListener {
        itemModel.isChecked = !itemModel.isChecked
        // Captured position can be stale after a move, so the refresh may target the wrong row.
        notifyItemChanged(position)
      }
    }

    // Pressing the handle starts dragging the row
    viewHolder.menuImage.setOnTouchListener { _, event ->
      if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        activity.onStartDrag(viewHolder)
      }
      // Returning false lets the touch continue to normal handling after a drag is started.
      false
    }
  }

  /**
   * Removes the model and the row together so list and view stay in step.
   */
  override fun onItemDismiss(position: Int) {
    items.removeAt(position)
    notifyItemRemoved(position)
  }

  /**
   * Swaps the element located at the specified from position with the element
   * currently located at the specified to position. Thus, the item that was
   * previously located at position toPosition is now located at fromPosition,
   * and the item previously at fromPosition is now located at toPosition.
   * No items are added to or removed from the list.
   *
   * @param fromPosition Starting position of the item
   * @param toPosition   Ending position of the item
   */
  override fun onItemMove(fromPosition: Int, toPosition: Int) {
    // Here we change the values of sortNumber between two items to reflect
    // any reordering that was done
    val item1 = items[fromPosition]
    // The sortNumber values travel with the positions, so sorting by sortNumber reproduces the new
    // order.
    val item2 = items[toPosition]
    val temp = item1.sortNumber
    item1.sortNumber = item2.sortNumber
    item2.sortNumber = temp

    // then, swap the items in the list
    Collections.swap(items, fromPosition, toPosition)
    // Must follow the list swap so the view reflects the already-updated data.
    notifyItemMoved(fromPosition, toPosition)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  inner class ItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), IItemTouchHelperViewHolder {
    val checkBox: AppCompatCheckBox =
      itemView.findViewById(R.id.item_list_switchCompat)!!
    val textView: TextView = itemView.findViewById(R.id.item_list_text_textView)!!
    val menuImage: ImageView = itemView.findViewById(R.id.item_list_menu_imageView)!!

    /**
     * Selected rows drop to zero elevation; cleared rows get 10, so the resting state is raised.
     */
    override fun onItemSelected() {
      itemView.translationZ = 0f
    }

    override fun onItemClear() {
      itemView.translationZ = 10f
    }
  }

  interface OnClickSwitchListener {

  }
}
