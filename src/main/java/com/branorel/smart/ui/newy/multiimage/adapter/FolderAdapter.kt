/*
 * Backs a list with its own copy of the folder names. setData replaces the whole copy and
 * notifies, and each row is a plain TextView showing one name.
 */
package com.branorel.smart.ui.newy.multiimage.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The list of image folders to pick from, one name a row. */
class FolderAdapter(private val context: Context) : BaseAdapter() {

    private val folders = ArrayList<String>()

    fun setData(names: List<String>) {
        folders.clear()
        folders.addAll(names)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = folders.size

    override fun getItem(position: Int): String = folders[position]

    /**
     * Ids are positions, so they do not follow a name across setData.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is used only when it is a TextView; otherwise a new TextView with
        // default styling is created.
        val view = convertView as? TextView ?: TextView(context)
        view.text = folders[position]
        return view
    }
}
