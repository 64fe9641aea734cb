/*
 * Handles taps on a row of the device list: mode 0 deletes the row's device and any other mode
 * connects to it. Both paths reach MoreDeviceActivity through adapter.activityListener, which must
 * be non-null or the !! throws. Deletion is refused for the address in deviceAddressNoClear.
 * Connecting is skipped while the activity is connecting, connected, finishing or showing a
 * warning.
 */
package com.realsil.sdk.bbpro.device

import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.event.DoUnbindDeviceEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.activity.MoreDeviceActivity
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity
import com.branorel.smart.ui.device.adapter.MoreDeviceAdapter
import org.greenrobot.eventbus.EventBus

class MoreDeviceClickListener(adapter: MoreDeviceAdapter, item: QcDeviceEntity, mode : Int) : View.OnClickListener {
    private val adapter = adapter
    private val item = item
    private val mode = mode

    public override fun onClick(view: View) {
        when(mode){
            //删除设备
            0->{
                // The position comes from this row's adapter but indexes the activity's mAdapter
                // data, so both must hold the same list in the same order.
                val itemPosition = this@MoreDeviceClickListener.adapter.getItemPosition(item)
                val items = adapter.activityListener!!.activity.mAdapter
                val dataBeans = items.data
                val dataBean: QcDeviceEntity = dataBeans.get(itemPosition) as QcDeviceEntity
                val address = dataBean.getDeviceAddress()
                val bindAddress = UserConfig.getInstance().deviceAddressNoClear
                // The bound device cannot be deleted; a toast is shown and the list is left
                // unchanged.
                if (bindAddress == address) {
                    showToast(
                        adapter.activityListener!!.activity.getString(R.string.ring_text_delete),
                        0
                    )
                    return
                } else {
                    // The stored device is deleted through the view model first, then the row is
                    // removed and the whole list is redrawn.
                    adapter.activityListener!!.activity.getViewModel.deleteDevice(address)
                    adapter.activityListener!!.activity.mAdapter.removeAt(itemPosition)
                    adapter.activityListener!!.activity.mAdapter.notifyDataSetChanged()
                    return
                }
            }

            //连接
            else->{
                val position = adapter.getItemPosition(item)
                val activity = adapter.activityListener!!.activity

                if (activity.connecting || activity.connected || activity.isFinishing || activity.warningShown) {
                    return
                }

                val selectedItem = activity.mAdapter.getItem(position) as QcDeviceEntity
                val selectedDeviceAddress = selectedItem.getDeviceAddress()
                val currentDeviceAddress = UserConfig.getInstance().deviceAddress

                // The comparison uses deviceAddress, not deviceAddressNoClear. For the current
                // device it connects only when the link is down and otherwise just closes the
                // screen.
                if (selectedDeviceAddress == currentDeviceAddress) {
                    val oMBluetoothManager = BleOperateManager.getInstance()
                    val isConnected = oMBluetoothManager.isConnected()

                    if (!isConnected) {
                        MoreDeviceActivity.connectToDevice(activity, selectedItem)
                    } else {
                        activity.finish()
                    }
                } else {
                    // For a different device, an unbind event is posted before connecting to the
                    // new one.
                    EventBus.getDefault().post(DoUnbindDeviceEvent())
                    MoreDeviceActivity.connectToDevice(activity, selectedItem)
                }
            }
        }


    }
}
