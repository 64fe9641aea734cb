/*
 * Shows one row per Ebook in the list passed in, with the book's name and a select icon.
 * onCreateViewHolder inflates the row layout and stores its name and icon views in MyViewHolder,
 * and whenBindViewHolder reads the item at the position and writes its name and flags into those
 * views. The list is kept by reference and not changed here, so edits made to it elsewhere show
 * only after the adapter is told to refresh.
 */
package com.branorel.smart.ui.device.ebook.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.device.ebook.EbookManagerActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import skin.support.content.res.SkinCompatResources

class EbookManagerListAdapter(
    private val activity: EbookManagerActivity,
    private val data: ArrayList<Ebook>
) : EasyAdapter<EbookManagerListAdapter.MyViewHolder>() {

    private val selectTime = MutableLiveData(0)

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var nameView: TextView
        lateinit var selectView: ImageView

    }

    data class PopWindowUI(
        var view: View? = null,
        var position: Int = 0
    )

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is just the row position, so a book's id changes when rows above it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.recycleview_item_manager_ebook, parent, false)
        val vh = MyViewHolder(view)
        // The !! makes creation fail at once if the row layout lacks either view, rather than
        // later at bind time.
        vh.nameView = vh.itemView.findViewById<TextView>(R.id.rcv_book_name)!!
        vh.selectView = vh.itemView.findViewById<ImageView>(R.id.image_select)!!
        return vh
    }

    override fun whenBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MyViewHolder
        val item = data[position]
        vh.nameView.text = item.bookName
        // Marquee scrolling only runs on a single-line TextView that is selected, so setting
        // isSelected starts long names scrolling without the view needing focus.
        vh.nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
        vh.nameView.isSingleLine = true
        vh.nameView.isSelected = true
        vh.nameView.isFocusable = true
        vh.nameView.isFocusableInTouchMode = true

        // selectable decides whether the icon is visible at all; selected, below, only picks which
        // image it shows.
        if (item.selectable) {
            vh.selectView.show()
        } else {
            vh.selectView.hide()
        }
        if (item.selected) {
            holder.selectView.setImageDrawable(SkinCompatResources.c(activity, R.mipmap.music_select))
        } else {
            holder.selectView.setImageDrawable(SkinCompatResources.c(activity, R.mipmap.music_unselect))
        }
    }
}
