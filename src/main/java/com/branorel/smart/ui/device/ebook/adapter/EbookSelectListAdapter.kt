/*
 * Lists ebooks to choose from, each row with the book name, a select icon and a letter heading.
 * onCreateViewHolder caches the three views in MyViewHolder; whenBindViewHolder decides the
 * heading from the row's firstName and the one before it, then fills in the name and icon. A
 * heading shows once per run of equal firstName values, so books must be ordered with equal values
 * next to each other for each letter to head a single group.
 */
package com.branorel.smart.ui.device.ebook.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.ebook.EbookSelectActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import skin.support.content.res.SkinCompatResources

class EbookSelectListAdapter(
    private val activity: EbookSelectActivity,
    private var data: ArrayList<Ebook>
) : EasyAdapter<EbookSelectListAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var nameView: TextView
        lateinit var selectView: ImageView
        lateinit var keyWordView: TextView
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.recycleview_item_add_book, parent, false)
        val vh = MyViewHolder(view)
        vh.nameView = vh.itemView.findViewById<TextView>(R.id.rcv_device_name)!!
        vh.selectView = vh.itemView.findViewById<ImageView>(R.id.image_select)!!
        vh.keyWordView = vh.itemView.findViewById<TextView>(R.id.key_word)!!
        return vh
    }

    @SuppressLint("DefaultLocale")
    override fun whenBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MyViewHolder
        // Example: firstName values a, a, b give headings at rows 0 and 2, shown as A and B, while
        // row 1 hides its heading; row 0 always shows one since it has no previous row.
        if (position == 0) {
            vh.keyWordView.visibility = View.VISIBLE
        } else if ((data[vh.layoutPosition].firstName
                    == data[vh.layoutPosition - 1].firstName)
        ) {
            vh.keyWordView.visibility = View.GONE
        } else {
            vh.keyWordView.visibility = View.VISIBLE
        }
        val fuTitle = data[position].firstName
        vh.keyWordView.text = fuTitle.uppercase()
        val item = data[position]
        vh.nameView.text = item.bookName

        // Both branches set an image because rows are reused, so a recycled row would otherwise
        // keep the previous item's icon.
        if (data[position].selected) {
            holder.selectView.setImageDrawable(SkinCompatResources.c(activity, R.mipmap.music_select))
        } else {
            holder.selectView.setImageDrawable(SkinCompatResources.c(activity, R.mipmap.music_unselect))
        }
    }
}
