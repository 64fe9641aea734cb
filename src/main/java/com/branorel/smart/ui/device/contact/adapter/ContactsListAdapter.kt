package com.branorel.smart.ui.device.contact.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.contact.ContactSelectActivity
import com.branorel.smart.ui.device.contact.bean.ContactBean

import java.util.Locale

import skin.support.content.res.SkinCompatResources

/**
 * Items are an untyped list but every element is read as ContactBean, so any other element type
 * fails with a cast exception at bind time.
 */
internal class ContactsListAdapter(private val activity: ContactSelectActivity, private var items: ArrayList<*>) :
    EasyAdapter<ContactsListAdapter.MyViewHolder?>() {
    /** The rows to show from now on (the search's matches or all contacts). */
    fun setmDatas(items: ArrayList<*>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are just positions, so an id does not follow a contact when the list is reordered or
     * filtered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return MyViewHolder(
            inflater.inflate(
                R.layout.recycleview_item_add_contact,
                parent, false
            )
        ).apply {
            nameView = itemView.findViewById(R.id.rcv_device_name)!!
            addressView = itemView.findViewById(R.id.rcv_device_address)!!
            selectImage = itemView.findViewById(R.id.image_select)!!
            keyWordView = itemView.findViewById(R.id.key_word)!!
        }
    }

    /**
     * The letter header shows on the first row and wherever keyWord differs from the previous row;
     * this only groups correctly if items are already sorted by keyWord.
     */
    override fun whenBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView = (holder as MyViewHolder).keyWordView
        if (position == 0) {
            textView.visibility = View.VISIBLE
        } else if ((items[holder.layoutPosition] as ContactBean).keyWord == (items[holder.layoutPosition - 1] as ContactBean).keyWord) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
        val bean = items[position] as ContactBean
        // Locale.ROOT keeps the uppercasing independent of the device language.
        textView.text = bean.keyWord.uppercase(Locale.ROOT)
        holder.nameView.text = bean.name
        holder.addressView.text = bean.address
        // Both branches set a drawable, so a recycled holder never keeps the previous row's check
        // state.
        if (bean.isSelected) {
            holder.selectImage
                .setImageDrawable(SkinCompatResources.c(activity, R.mipmap.qc_check_on))
        } else {
            holder.selectImage
                .setImageDrawable(SkinCompatResources.c(activity, R.mipmap.qc_check_off))
        }
    }

    class MyViewHolder internal constructor(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        lateinit var nameView: TextView
        lateinit var addressView: TextView
        lateinit var selectImage: ImageView
        lateinit var keyWordView: TextView
    }
}
