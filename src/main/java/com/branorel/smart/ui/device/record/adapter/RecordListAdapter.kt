/*
 * Shows a list of recordings in a RecyclerView, one row per entry of records, with a name and a
 * playing length. onCreateViewHolder inflates a row and keeps its two TextViews in MyViewHolder,
 * and whenBindViewHolder fills them from the RecordEntity at that position.
 */
package com.branorel.smart.ui.device.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.record.RecordListActivity

class RecordListAdapter(
    val activity: RecordListActivity,
    val records: ArrayList<Any>
) : EasyAdapter<RecordListAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var deviceName: TextView
        lateinit var deviceAddress: TextView
    }

    /**
     * Ids are positions, so an id names a slot in records and not a particular recording.
     */
    override fun getItemId(position: Int): Long = position.toLong()


    override fun getItemCount(): Int {
        return records.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        return layoutInflater.inflate(R.layout.recycleview_item_manager_record, parent, false)
            .let { view ->

                val holder = MyViewHolder(view)
                // With !!, a row layout that lacks either view fails while the holder is created,
                // not later at bind time.
                holder.deviceName = view.findViewById<TextView>(R.id.rcv_device_name)!!
                holder.deviceAddress = view.findViewById<TextView>(R.id.rcv_device_address)!!
                return@let holder
            }
    }


    override fun whenBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder

        try {
            // An element that is not a RecordEntity, or any failure below, is caught and ignored,
            // which leaves the row's text as the holder last had it.
            val item = records[position] as RecordEntity
            // Only the text before the first dot is shown, so "talk.2.wav" shows "talk". The
            // length below uses integer division, so 95000 bytes shows as 2 seconds.
            myViewHolder.deviceName.text = item.fileName.split(".")[0]
            // Recording length is in bytes, 32000 bytes per second
            myViewHolder.deviceAddress.text = DateUtil.secondToStr(item.length / 32000)

        } catch (e: Exception) {
        }


    }


    data class PopWindowUI(val view: View? = null, var position: Int = 0)

}
