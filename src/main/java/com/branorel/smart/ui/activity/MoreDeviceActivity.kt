/*
 * Lists the user's saved devices, fetches each device's picture one request at a time, and
 * connects to a device the user picks, closing itself once that connection is confirmed.
 * setupViews wires the view model's LiveData to the adapter, registers a BLE broadcast receiver
 * and loads the list. connectToDevice in the companion rewrites the stored device settings and
 * starts a direct connection. The flags connecting, connected, warningPending and resumed are
 * shared by the lifecycle callbacks, the receiver and the warning dialog, so a result that arrives
 * while paused is acted on in onResume.
 */
package com.branorel.smart.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.ble.base.bluetooth.BleAction
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.QCBluetoothCallbackCloneReceiver
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity
import com.branorel.smart.ui.base.view.recycleview.SwipeItemLayout
import com.branorel.smart.ui.device.adapter.MoreDeviceAdapter
import com.branorel.smart.ui.device.vm.DeviceViewModel
import com.elvishew.xlog.XLog
import com.realsil.sdk.bbpro.callback2.RunnableDispatcher
import com.realsil.sdk.bbpro.clicklisteners.MoreDeviceClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.ConcurrentLinkedQueue

class MoreDeviceActivity : BaseActivity() {
    lateinit var binding: ActivityCommonListBinding

    lateinit var mAdapter: MoreDeviceAdapter

    lateinit var bluetoothAdapter: BluetoothAdapter

    /**
     * Pairs of device address and firmware version waiting for a picture query. One entry is taken
     * per picture result, so queries run one after another.
     */
    private val pendingDevices = ConcurrentLinkedQueue<Pair<String?, String?>>()
    private val viewModel: DeviceViewModel by viewModel()

    val getViewModel: DeviceViewModel
        get() = viewModel

    /** The device a tap chose, while its connection is being set up. */
    var selectedDevice: QcDeviceEntity? = null

    private val receiver = MyReceiver()
    /**
     * Address of the device being connected, or null when no attempt is in progress. While it is
     * null the receiver ignores events and the warning dialog refuses to show.
     */
    private var connectingAddress: String? = null
    var connecting = false
    /**
     * Set once a connection is confirmed. If that happens while paused, onResume finishes the
     * activity.
     */
    var connected = false
    var warningShown = false
    /**
     * True between onResume and onPause; finish is only called directly while this is true.
     */
    private var resumed = false
    /**
     * Marks a warning dialog that must be shown, or shown again, on the next resume.
     */
    private var warningPending = false
    private var warningDialog: CenterDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted 10 seconds after connectToDevice starts an attempt, and removed by
     * resetConnectionState and by showBluetoothWarningDialog.
     */
    private val timeoutRunnable = RunnableDispatcher(this, 21)

    /**
     * Counts bleStatus events with a positive code during the current attempt. It is reset to 0 in
     * connectToDevice and on a successful connection.
     */
    private var reconnectAttempts = 0

    /**
     * Common teardown for the timeout, the connecting flag and both dialogs. It leaves
     * connectingAddress and connected alone, so callers clear those themselves.
     */
    fun resetConnectionState() {
        handler.removeCallbacks(timeoutRunnable)
        connecting = false
        warningPending = false
        warningDialog?.dismiss()
        warningDialog = null
        dismissLoadingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1002 with RESULT_OK is handled the same way as a successful connectStatue.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            connected = true
            connectingAddress = null
            resetConnectionState()
            if (resumed) {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        warningShown = false

        // A connection confirmed while paused ends the screen here instead.
        if (connected) {
            finish()
            return
        }

        // The warning takes priority over showing the loading dialog again, because showing the
        // warning clears connecting.
        if (warningPending) {
            showBluetoothWarningDialog()
            return
        }

        if (connecting) {
            showLoadingDialog(false)
        }
    }

    override fun onPause() {
        resumed = false
        // Dialogs are dismissed on pause. A warning that was visible is flagged so onResume builds
        // it again.
        if (warningDialog?.dialog?.isShowing == true) {
            warningPending = true
        }
        warningDialog?.dismiss()
        warningDialog = null
        dismissLoadingDialog()
        super.onPause()
    }

    /**
     * Clearing connectingAddress first makes the receiver ignore any later connection events for
     * this screen.
     */
    override fun finish() {
        connectingAddress = null
        resetConnectionState()
        super.finish()
    }

    override fun onDestroy() {
        connectingAddress = null
        resetConnectionState()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun showBluetoothWarningDialog() {
        // Does nothing unless the activity is in the foreground and an attempt is still active. In
        // that case warningPending stays as it was, so onResume can try again.
        if (!resumed || isFinishing || isDestroyed || connectingAddress == null) return
        if (warningDialog?.dialog?.isShowing == true) return

        // Showing the warning ends the attempt in the UI: the timeout is cancelled and the loading
        // dialog hidden, but connectingAddress is kept.
        warningPending = false
        handler.removeCallbacks(timeoutRunnable)
        connecting = false
        dismissLoadingDialog()

        val builder = CenterDialog.Builder(activity)
        builder.setLayout(R.layout.layout_dialog_bluetooth_warming)
        val dialog = builder.build()
        warningDialog = dialog
        val contentView: View = dialog.contentView
        contentView.findViewById<TextView>(R.id.tv_confirm)!!
            .setOnClickListener(MoreDeviceClickListener(this, DEFAULT_POSITION))
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)

        getViewModel.deviceList.observe(this) {
            mAdapter.setList(it)
        }
        // Every requested device is queued, but only the head is queried now; the devicePicture
        // observer takes the next entry after each answer. An entry with a null or empty address
        // or version is removed without a query.
        getViewModel.pictureRequestList.observe(this) { all ->
            all.forEach {
                pendingDevices.add(Pair(it.deviceAddress, it.fmVersion))
            }
            if (!pendingDevices.isEmpty()) {
                val item = pendingDevices.poll()
                if (!item?.first.isNullOrEmpty() && !item?.second.isNullOrEmpty()) {
                    getViewModel.queryDevicePicture(item?.first!!, item.second!!)
                }
            }
        }
        getViewModel.devicePicture.observe(this) {
            getViewModel.updateDevicePicture(it.deviceAddress, it.pictureUrl, it.picturePath)
            // Finds the row for the returned address. If several rows share it, the last index
            // wins: matches at 0 and 2 give 2. The "deviceUrl" payload is passed to
            // notifyItemChanged as a partial-update payload.
            var targetIndex = -1
            mAdapter.data.forEachIndexed { index, deviceBind ->
                if ((deviceBind as QcDeviceEntity).deviceAddress == it.deviceAddress) {
                    targetIndex = index
                }
            }
            if (targetIndex != -1) {
                mAdapter.notifyItemChanged(targetIndex, "deviceUrl")
            }
            if (!pendingDevices.isEmpty()) {
                val item = pendingDevices.poll()
                if (!item?.first.isNullOrEmpty() && !item?.second.isNullOrEmpty()) {
                    getViewModel.queryDevicePicture(item?.first!!, item.second!!)
                }
            }
        }
        binding.titleBar.title.text = getString(R.string.qc_muslim_21)


        val tvTitleSub = binding.tvTitleSub
        tvTitleSub.visibility = View.VISIBLE
        tvTitleSub.text = getString(R.string.qc_muslim_24)
        mAdapter = MoreDeviceAdapter(R.layout.item_more_device, null)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(this)
        binding.rcyList.layoutManager = layoutManager
        binding.rcyList.adapter = mAdapter
        //添加滑动监听 侧滑删除用到了
        binding.rcyList.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))


        binding.clsAdd.visibility = View.VISIBLE
        binding.clsAdd.setOnClickListener(MoreDeviceClickListener(this, 1))

        // Row taps and deletes are forwarded to click listeners, with 1 for select and 0 for
        // delete, passing the RecyclerView as the clicked view.
        mAdapter.activityListener = object : MoreDeviceAdapter.InitListener {
            override val activity: MoreDeviceActivity
                get() = this@MoreDeviceActivity

            override fun select(item: QcDeviceEntity) {
                com.realsil.sdk.bbpro.device.MoreDeviceClickListener(mAdapter, item, 1).onClick(binding.rcyList)
            }

            override fun delete(item: QcDeviceEntity) {
                com.realsil.sdk.bbpro.device.MoreDeviceClickListener(mAdapter, item, 0).onClick(binding.rcyList)
            }
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val intentFilter: IntentFilter = BleAction.getIntentFilter()
        // Registered here and unregistered in onDestroy, so it receives BleAction broadcasts for
        // the rest of the activity's life.
        LocalBroadcastManager.getInstance(QCApplication.getInstance().getAppContext())
            .registerReceiver(receiver, intentFilter)
        getViewModel.loadDeviceList()
    }


    inner class MyReceiver : QCBluetoothCallbackCloneReceiver() {
        override fun bleStatus(code: Int, errorCode: Int) {
            super.bleStatus(code, errorCode)
            // Only positive status codes during an active attempt count toward the warning.
            if (!connectingAddress.isNullOrEmpty() && !isFinishing && !isDestroyed && code > 0) {
                // The warning fires on exactly the fifth such event, for example five codes of 1
                // in one attempt. Later events do not fire it again until the count is reset.
                reconnectAttempts++
                if (reconnectAttempts == 5) {
                    warningPending = true
                    showBluetoothWarningDialog()
                }
            }
        }

        override fun connectStatue(device: BluetoothDevice?, connect: Boolean) {
            // Disconnect events are ignored, as are events for other addresses; the address
            // comparison is case-insensitive.
            if (!connect || isFinishing || isDestroyed || connectingAddress == null) return
            if (device?.address.equals(connectingAddress, true)) {
                connectingAddress = null
                reconnectAttempts = 0
                connected = true
                resetConnectionState()
                // When paused, connected stays true and onResume finishes the activity.
                if (resumed) {
                    finish()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * The previous attempt's state is reset and the current link disconnected before the new
         * address is recorded. The loading dialog and the 10-second timeout then cover the new
         * attempt.
         */
        fun connectToDevice(mActivity: MoreDeviceActivity, entity: QcDeviceEntity) {
            mActivity.resetConnectionState()
            BleOperateManager.getInstance().setNeedConnect(false)
            BleOperateManager.getInstance().disconnect()
            mActivity.reconnectAttempts = 0
            mActivity.connectingAddress = entity.deviceAddress
            mActivity.connecting = true
            mActivity.showLoadingDialog(false)
            mActivity.handler.postDelayed(mActivity.timeoutRunnable, 10000)

            XLog.d("connect directly: " + entity.deviceAddress)
            // Choosing a device other than the last remembered one (compared case-insensitively)
            // clears googleFitLastInfo; choosing the same device keeps it.
            if (!entity.deviceAddress.equals(UserConfig.getInstance()!!.deviceAddressNoClear, true)) {
                UserConfig.getInstance()!!.googleFitLastInfo = ""
            }
            UserConfig.getInstance()?.deviceAddress = entity.deviceAddress
            UserConfig.getInstance()?.deviceAddressNoClear = entity.deviceAddress
            UserConfig.getInstance()?.deviceName = entity.deviceName
            UserConfig.getInstance()?.deviceNameNoClear = entity.deviceName
            UserConfig.getInstance()?.firmwareVersion = entity.fmVersion
            // deviceType 1 sets bindDeviceTypeIsBand, and deviceType 2 or 3 sets bodyTag; any
            // other type leaves both false.
            UserConfig.getInstance()?.bindDeviceTypeIsBand = entity.deviceType == 1
            UserConfig.getInstance()?.bodyTag = entity.deviceType == 2 || entity.deviceType == 3
            UserConfig.getInstance()?.bindDevice = false
            UserConfig.getInstance()?.weatherToDeviceLastTime = 0
            UserConfig.getInstance()?.save()

            PreUtil.putString("com.qc.Action_Device_Address", entity.deviceAddress)
            BleOperateManager.getInstance().setReConnectMac(entity.deviceAddress)
            // setReConnectMac gets the same address before connectDirectly starts the link. The
            // result comes back through MyReceiver.connectStatue.
            BleOperateManager.getInstance().connectDirectly(entity.deviceAddress)
        }
    }
}
