/*
 * Keeps its own copy of the image path strings. setData replaces them all and notifies, and each
 * cell is an ImageView loaded from one string parsed as a Uri.
 */
package com.branorel.smart.ui.newy.multiimage.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

/** A grid of picked image files, one square cell each. */
class ImageGridAdapter(private val context: Context) : BaseAdapter() {

    private val images = ArrayList<String>()

    fun setData(paths: List<String>) {
        images.clear()
        images.addAll(paths)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): String = images[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // CENTER_CROP is set only when a view is created. Recycled ImageViews keep the scale type
        // they already had.
        val view = convertView as? ImageView ?: ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        // The image loads each time the cell is bound, because no loaded image is cached here.
        view.setImageURI(android.net.Uri.parse(images[position]))
        return view
    }
}
