/*
 * Runs the pairing screen: it scans for Bluetooth LE devices, lists them strongest signal first,
 * and connects to the one the user taps. Each entry point (onResume, the start button, permission
 * and enable-Bluetooth results) funnels into ensurePermissionsAndScan. That method requests what
 * is missing and finally asks the view model to load the scan config. The scanConfigLoaded
 * observer then calls startScanIfReady, which starts the scanner, a 15 s timeout and a merge of
 * bonded devices. A tap records pendingAddress and calls connectBleDevice, and MyReceiver closes
 * the page when that address reports connected. Shared flags carry work that pause interrupts
 * (scanPending, warningPending, loadingShown, finishPending) over to onResume.
 */
package com.branorel.smart.ui.device.connect

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.elvishew.xlog.XLog
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionApi
import com.lanriren.ble.base.bluetooth.BleAction
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.QCBluetoothCallbackCloneReceiver
import com.lanriren.ble.base.scan.BleScannerHelper
import com.lanriren.qc_utils.bluetooth.BluetoothUtils
import com.branorel.smart.QCApplication
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.permission.handleDeniedPermissions
import com.branorel.smart.base.permission.hasGrantedAll
import com.branorel.smart.base.permission.requestBluetoothPermissions
import com.branorel.smart.base.permission.requestLocationAndActivityPermissions
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.dpToPx
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityDeviceBindBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.HealthyRepository
import com.branorel.smart.ui.device.connect.adapter.DeviceListAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceBindActivity : BaseActivity() {
    lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var adapter: DeviceListAdapter
    lateinit var binding: ActivityDeviceBindBinding
    private lateinit var popupWindow: PopupWindow
    
    private val viewModelLazy by viewModel<DeviceBindViewModel>()
    
    val viewModel: DeviceBindViewModel
        get() = viewModelLazy
    
    /**
     * Read from UserConfig.translateFlag in onCreate and passed unchanged to loadScanConfig.
     */
    var combineScan = true
    var scanJob: Job? = null
    var needUnbindDevice = false
    /**
     * Comes from the "is_scan_band" intent extra (false when absent) and is forwarded to
     * loadScanConfig.
     */
    var scanBand: Boolean = false
    /**
     * Counts bleStatus events with a positive status while a bind is pending; reset on each tap
     * and on a successful connect.
     */
    var retryCount = 0
    /**
     * Devices added by the foundDevice observer during the current scan; bonded devices merged by
     * the coroutine are not counted. Reset when a scan starts, it stops the scan once it passes
     * 30, and the timeout shows the popup only while it is still zero.
     */
    var deviceCount = 0
    /**
     * True only between scanDevice and stopScanning. The timeout, the found-device observer and
     * the bonded-device merge all ignore their work when it is false.
     */
    var scanning = false
    
    /**
     * Address of the tapped device awaiting connection. While it is non-null, no new scan starts,
     * found devices are ignored and the warning dialog may show. It is cleared on connect, on the
     * start button, in finish and in onDestroy.
     */
    var pendingAddress: String? = null
    /**
     * Set when the connection succeeds, so that a page paused at that moment finishes in onResume
     * instead of scanning again.
     */
    var finishPending = false
    /**
     * Marks a warning dialog that is owed to the user but could not be shown, or was dismissed by
     * onPause; onResume shows it.
     */
    private var warningPending = false
    private var warningDialog: CenterDialog? = null
    
    /**
     * Whether the loading dialog should be up; onResume re-shows it, and it blocks item taps and
     * the start button.
     */
    var loadingShown = false

    /** Set by the list's item listener when a ring is tapped: no update or top-bind restore is pending then. */
    var isUpgrading = false
    var needRestoreTopBind = false
    /**
     * True while the view model loads the scan config; cleared by the scanConfigLoaded observer.
     */
    private var loadingData = false
    var resumed = false
    /**
     * Cleared once a config load has been started or a permission is refused, so repeated onResume
     * calls do not reload. The start button, the startScanIfReady fallback, or a permission
     * recheck in onResume set it again.
     */
    private var canScan = true
    /**
     * Asks startScanIfReady to start a scan as soon as the page is resumed and idle. Set when the
     * config arrives, or when onPause interrupts a running scan.
     */
    private var scanPending = false
    private var permissionRequesting = false
    /**
     * Set after a "do not ask again" denial hands the user to handleDeniedPermissions; the next
     * onResume recomputes canScan from the real grant state.
     */
    private var permissionRecheck = false
    /**
     * True while the system enable-Bluetooth request (code 1001) is outstanding.
     */
    private var enablingBluetooth = false
    
    /**
     * Posted 15 s after a scan starts; stopScanning removes it.
     */
    private val timeoutRunnable = MyRunnable()

    // 连接超时后提示蓝牙异常
    val stopScanTask = Runnable {
        loadingShown = false
        dismissLoadingDialog()
        // Set before the call because showBluetoothWarningDialog returns early while paused and
        // clears this flag only when it builds the dialog, so onResume can retry.
        warningPending = true
        showBluetoothWarningDialog()
    }

    /**
     * Clearing pendingAddress and canScan first keeps callbacks that arrive while closing from
     * showing the warning or starting a scan.
     */
    override fun finish() {
        pendingAddress = null
        canScan = false
        scanPending = false
        resetState()
        stopScanning()
        super.finish()
    }

    /**
     * Main-looper handler used only to post and cancel the delayed timeout and warning tasks; it
     * handles no messages of its own.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Steps through the preconditions in a fixed order: Bluetooth permissions, then
     * location/activity permissions, then Bluetooth on, then the config load. Each step starts one
     * asynchronous request and returns, and that request's callback calls this method again. The
     * scan itself starts later, from the scanConfigLoaded observer.
     */
    private fun ensurePermissionsAndScan() {

        // Any request already in flight, a paused page or a blocked scan ends the call here, so
        // duplicate permission dialogs or config loads are not started.
        if (!resumed || isFinishing || isDestroyed || !canScan || permissionRequesting || enablingBluetooth || loadingData) {
            return
        }
        // A bind in progress or already finished must not be interrupted by a new scan.
        if (pendingAddress != null || finishPending) {
            return
        }

        // The same three Bluetooth permissions are checked again in onResume and startScanIfReady.
        if (!PermissionApi.isGrantedPermissions(
                this,
                listOf(
                    PermissionLists.getBluetoothScanPermission(),
                    PermissionLists.getBluetoothConnectPermission(),
                    PermissionLists.getBluetoothAdvertisePermission()
                )
            )
        ) {
            permissionRequesting = true
            requestBluetoothPermissions(this, BluetoothPermissionCallback())
            return
        }

        if (!hasGrantedAll(this)) {
            permissionRequesting = true
            requestLocationAndActivityPermissions(this, PermissionCallback())
            return
        }

        if (!BluetoothUtils.isEnabledBluetooth(this)) {
            enablingBluetooth = true
            // 去开启蓝牙
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1001)
            return
        }
        // canScan is cleared here so the next onResume does not start a second config load.
        canScan = false
        loadingData = true
        viewModel.loadScanConfig(scanBand, getAppName(), combineScan)
    }

    /**
     * Cancels the connect warning timer and dismisses the warning, loading and popup windows. It
     * does not stop the scanner, so callers pair it with stopScanning. popupWindow is checked
     * because it exists only after showScanPopup has run.
     */
    fun resetState() {
        handler.removeCallbacks(stopScanTask)
        loadingShown = false
        warningPending = false
        warningDialog?.dismiss()
        warningDialog = null
        dismissLoadingDialog()
        if (this::popupWindow.isInitialized) {
            popupWindow.dismiss()
        }
    }

    /**
     * Registered in setupViews and unregistered in onDestroy; LocalBroadcastManager.getInstance
     * keys on the application context, so both calls reach the same manager.
     */
    val bleReceiver: MyReceiver = MyReceiver()

    /**
     * Scales the first wave image from 1 to 1.3 around its centre while fading its alpha from 1 to
     * 0.5, over 800 ms, repeating without end.
     */
    private fun startWaveOneAnimation() {
        //动画
        var animationSet = AnimationSet(true)
        //这是用于相对于其中心轴的尺度变换的类。您可以指定用那种尺度（x  y，x 和 y 不一致）进行伸缩。
        //Param fromX        |       以开始X
        //Param toX          |       结束X
        //Param fromY        |       以开始Y
        //Param toY        |       结束Y
        //Param pivotXType    |        确定为pivotXValue定义的参考类型 有ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
        //Param pivotXValue   |      正在缩放的轴 比如x轴、
        //Param pivotYValue
        var ani1 = ScaleAnimation(
            1f, 1.3f, 1f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 渐隐渐出效果
        // 淡入(或淡出)动画.
        var aniImage = AlphaAnimation(1f, 0.5f)
        //设置动画执行的时间。
        ani1.duration = 800
        //设置重复次数
        ani1.repeatCount = Animation.INFINITE
        aniImage.repeatCount = Animation.INFINITE
        //设置动画集合的直线时间
        animationSet.duration = 800
        //添加动画个在集合
        animationSet.addAnimation(ani1)
        animationSet.addAnimation(aniImage)
        binding.ivWave1.startAnimation(animationSet)
    }

    /**
     * Continues from where wave one stops: scale 1.3 to 1.5 and alpha 0.5 to 0.1, with the same
     * 800 ms infinite timing.
     */
    private fun startWaveTwoAnimation() {
        //动画
        var animationSet = AnimationSet(true)
        //这是用于相对于其中心轴的尺度变换的类。您可以指定用那种尺度（x  y，x 和 y 不一致）进行伸缩。
        //Param fromX        |       以开始X
        //Param toX          |       结束X
        //Param fromY        |       以开始Y
        //Param toY        |       结束Y
        //Param pivotXType    |        确定为pivotXValue定义的参考类型 有ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
        //Param pivotXValue   |      正在缩放的轴 比如x轴、
        //Param pivotYValue
        var ani1 = ScaleAnimation(
            1.3f, 1.5f, 1.3f, 1.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 渐隐渐出效果
        // 淡入(或淡出)动画.
        var aniImage = AlphaAnimation(0.5f, 0.1f)
        //设置动画执行的时间。
        ani1.duration = 800
        //设置重复次数
        ani1.repeatCount = Animation.INFINITE
        aniImage.repeatCount = Animation.INFINITE
        //设置动画集合的直线时间
        animationSet.duration = 800
        //添加动画个在集合
        animationSet.addAnimation(ani1)
        animationSet.addAnimation(aniImage)
        binding.ivWave2.startAnimation(animationSet)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the enable-Bluetooth request is handled; its flag is cleared first so
        // ensurePermissionsAndScan is no longer blocked.
        if (requestCode == 1001) {
            enablingBluetooth = false
            if (isFinishing || isDestroyed) {
                return
            }
            if (resultCode == RESULT_OK) {
                // 用户同意打开蓝牙
                XLog.e("打开蓝牙")
                ensurePermissionsAndScan()
            } else {
                // 用户拒绝
                XLog.e("用户拒绝")
                // Refusing to turn Bluetooth on closes the page, because no scan can run without
                // it.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts creations of this activity; the value is copied into the bind-finished log line.
        instanceCount++


        this.binding = ActivityDeviceBindBinding.inflate(this.layoutInflater)

        this.combineScan = UserConfig.getInstance().translateFlag
        // The intent extras only configure the scan; setupViews does the view wiring.
        this.scanBand = this.getIntent().getBooleanExtra("is_scan_band", false)
        this.needUnbindDevice = this.getIntent().getBooleanExtra("need_unbind_device", false)
        var root = binding.root
        this.setContentView(root)
    }


    override fun onDestroy() {
        pendingAddress = null
        resetState()
        stopScanning()
        // Removes every pending task on the handler, including the timeout and the warning task,
        // so neither runs against a destroyed page.
        handler.removeCallbacksAndMessages(null)

        // 解除注册的广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver)
        super.onDestroy()
    }


    /**
     * Scan timeout. It does nothing if the scan already stopped (tap, 30 devices, pause).
     * Otherwise it shows the "finished" status and stops the scanner. If nothing was found and
     * this page is resumed and on top, it opens the help popup, and any failure of that check or
     * popup is ignored.
     */
    inner class MyRunnable : Runnable {
        override fun run() {
            val activity = this@DeviceBindActivity
            if (!activity.scanning || activity.isFinishing || activity.isDestroyed) {
                return
            }
            activity.binding.tvSearchStatus.text = activity.getString(R.string.qc_text_32)
            activity.binding.ivWave1.clearAnimation()
            activity.binding.ivWave2.clearAnimation()

            activity.stopScanning()
            if (activity.deviceCount <= 0) {
                try {
                    if (activity.resumed && ActivityUtils.getTopActivity() == activity) {
                        showScanPopup(activity, activity.binding.titleBar.rightText)
                    }
                } catch (_: Exception) {
                }
            }
        }

    }

    /**
     * Handles the Bluetooth permission request. A partial grant blocks scanning until the start
     * button resets canScan; a full grant re-enters ensurePermissionsAndScan for the next step.
     */
    inner class BluetoothPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            val activity = this@DeviceBindActivity
            permissionRequesting = false
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (!allGranted) {
                activity.canScan = false
                showToast(activity.getString(R.string.qc_text_77), 0)
                return
            }
            activity.ensurePermissionsAndScan()
        }

        override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
            val activity = this@DeviceBindActivity
            permissionRequesting = false
            activity.canScan = false
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            // With a permanent denial the user is sent to handleDeniedPermissions, and
            // permissionRecheck makes onResume re-read the grant state on return.
            if (doNotAskAgain) {
                activity.permissionRecheck = true
                handleDeniedPermissions(activity, permissions)
                showToast(activity.getString(R.string.qc_text_458), 0)
            }
        }
    }

    /**
     * Listens to the BLE broadcasts registered in setupViews and acts only on events for the
     * address held in pendingAddress.
     */
    inner class MyReceiver : QCBluetoothCallbackCloneReceiver() {
        override fun connectStatue(device: BluetoothDevice?, isConnected: Boolean) {
            if (!isConnected) {
                return
            }
            if (isFinishing || isDestroyed) {
                return
            }
            val address = pendingAddress ?: return
            // Addresses are compared ignoring case; a connect event for any other device is
            // ignored.
            if (device?.address.equals(address, ignoreCase = true)) {
                pendingAddress = null
                retryCount = 0
                // finishPending is set before finishing so a paused page still closes in onResume.
                finishPending = true
                resetState()
                stopScanning()
                val instance = instanceCount

                Handler(Looper.getMainLooper()).postDelayed({
                    XLog.e("bind finished, page $instance, device $address")
                }, 1000)
                // Reports success to the caller; finish runs now only if the page is in the
                // foreground.
                setResult(RESULT_OK)
                if (resumed) {
                    finish()
                }
            }
        }

        /**
         * Counts positive statuses while a bind is pending. The warning shows exactly on the
         * fifth: for five events with status 1, retryCount goes 1..5 and the fifth shows the
         * dialog, while a sixth does not show it again.
         */
        override fun bleStatus(status: Int, paramInt: Int) {
            super.bleStatus(status, paramInt)
            if (pendingAddress == null || isFinishing || isDestroyed || status <= 0) {
                return
            }
            retryCount++
            if (retryCount == 5) {
                warningPending = true
                showBluetoothWarningDialog()
            }
        }
    }

    /**
     * Records what the pause interrupts so onResume can restore it. A running scan becomes
     * scanPending, and a visible warning becomes warningPending. loadingShown is left set, so the
     * loading dialog returns.
     */
    override fun onPause() {
        resumed = false
        if (scanning) {
            scanPending = true
        }
        stopScanning()
        if (warningDialog?.dialog?.isShowing == true) {
            warningPending = true
        }
        warningDialog?.dismiss()
        warningDialog = null
        dismissLoadingDialog()
        if (this::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onPause()
    }

    /**
     * The permission recheck runs first so canScan is correct before ensurePermissionsAndScan
     * reads it.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (permissionRecheck) {
            permissionRecheck = false
            canScan = PermissionApi.isGrantedPermissions(
                this,
                listOf(
                    PermissionLists.getBluetoothScanPermission(),
                    PermissionLists.getBluetoothConnectPermission(),
                    PermissionLists.getBluetoothAdvertisePermission()
                )
            ) && hasGrantedAll(this)
        }
        if (finishPending) {
            finish()
            return
        }
        // The warning takes precedence over the loading dialog, since showing it dismisses the
        // loading dialog anyway.
        if (warningPending) {
            showBluetoothWarningDialog()
        } else if (loadingShown) {
            showLoadingDialog(false)
        }
        // Both calls are needed: the first starts a new config load when canScan allows, the
        // second restarts a scan interrupted by onPause.
        ensurePermissionsAndScan()
        startScanIfReady()
    }

    /**
     * Shows the Bluetooth warning only while a bind is pending and the page is resumed, and never
     * twice at once. It replaces the loading dialog and cancels the 15 s task so the warning
     * cannot be raised again from there.
     */
    private fun showBluetoothWarningDialog() {
        if (!resumed || isFinishing || isDestroyed) {
            return
        }
        if (pendingAddress == null) {
            return
        }
        if (warningDialog?.dialog?.isShowing == true) {
            return
        }
        warningPending = false
        handler.removeCallbacks(stopScanTask)
        loadingShown = false
        dismissLoadingDialog()
        CenterDialog.Builder(this)
            .apply { setLayout(R.layout.layout_dialog_bluetooth_warming) }
            .build()
            .also { dialog ->
                warningDialog = dialog
                dialog.contentView.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                    dialog.dismiss()
                    // Cleared only if no newer dialog has replaced this one in the field.
                    if (warningDialog == dialog) {
                        warningDialog = null
                    }
                }
            }
    }

    /**
     * Starts a scan if one is pending and the page is idle, consuming scanPending. If a permission
     * or Bluetooth is missing, it re-enables canScan and falls back to ensurePermissionsAndScan to
     * request it.
     */
    private fun startScanIfReady() {
        if (!scanPending || !resumed || isFinishing || isDestroyed || pendingAddress != null || finishPending) {
            return
        }
        scanPending = false
        if (PermissionApi.isGrantedPermissions(
                this,
                listOf(
                    PermissionLists.getBluetoothScanPermission(),
                    PermissionLists.getBluetoothConnectPermission(),
                    PermissionLists.getBluetoothAdvertisePermission()
                )
            ) && hasGrantedAll(this) && BluetoothUtils.isEnabledBluetooth(this)
        ) {
            // Each scan starts from an empty list and a zero device count, and the scanner
            // callback is reset.
            viewModel.deviceList.clear()
            BleScannerHelper.getInstance().reSetCallback()
            adapter.notifyDataSetChanged()
            deviceCount = 0
            binding.tvSearchStatus.text = getString(R.string.qc_text_31)

            // The scanner is limited to the device types returned by getAllDevices.
            BleScannerHelper.getInstance().setScanFilter(QJavaApplication.getInstance().getAllDevices())

            scanning = true
            BleScannerHelper.getInstance().scanDevice(QCApplication.getInstance(), null, viewModel.scanCallback)

            handler.removeCallbacks(timeoutRunnable)
            // The scan runs at most 15 000 ms before timeoutRunnable stops it.
            handler.postDelayed(timeoutRunnable, 15000)

            startWaveOneAnimation()
            startWaveTwoAnimation()

            // 读取已绑定的设备
            scanJob?.cancel()
            // Bonded devices are read in a coroutine that stopScanning cancels. A previous job is
            // cancelled first so only one merge runs at a time.
            scanJob = lifecycleScope.launch {
                try {
                    val deviceSet = viewModel.getBondedDevices()

                    // 页面不可见一类退出的时候 回到此页面才会去加载数据
                    if (!scanning || !resumed || pendingAddress != null || isFinishing || isDestroyed) {
                        return@launch
                    }
                    deviceSet.forEach {
                        if (!viewModel.deviceList.contains(it)) {
                            viewModel.deviceList.add(it)
                        }
                    }
                    // Sorted by descending rssi, so a device at -40 comes before one at -70.
                    if (viewModel.deviceList.size > 1) {
                        viewModel.deviceList.sortByDescending { device ->
                            device.rssi
                        }
                    }
                    adapter.notifyDataSetChanged()

                } catch (e: CancellationException) {
                    // Rethrown so cancellation by stopScanning ends the coroutine instead of being
                    // logged as a failure.
                    throw e
                } catch (e: Exception) {
                    XLog.e("Read bonded devices failed", e)
                }
            }
            return
        }
        canScan = true
        ensurePermissionsAndScan()
    }

    /**
     * Cancels the bonded-device job and the timeout, and stops the scanner only if a scan is
     * running. The wave animations are cleared as well.
     */
    fun stopScanning() {
        scanJob?.cancel()
        scanJob = null

        handler.removeCallbacks(timeoutRunnable)
        if (scanning) {
            BleScannerHelper.getInstance().stopScan(QCApplication.getInstance())
        }
        scanning = false
        binding.ivWave1.clearAnimation()
        binding.ivWave2.clearAnimation()
    }


    override fun setupViews() {
        super.setupViews()
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // 注册 蓝牙的广播
        val intentFilter = BleAction.getIntentFilter()
        // Registered through the application context; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(QCApplication.getInstance()).registerReceiver(bleReceiver, intentFilter)

        startWaveOneAnimation()
        startWaveTwoAnimation()

        adapter = DeviceListAdapter(R.layout.recycleview_item_device, viewModel.deviceList)

        val linearLayoutManager =
            LinearLayoutManager(this);
        binding.deviceRcv.layoutManager = linearLayoutManager
        binding.deviceRcv.adapter = adapter

        binding.titleBar.title.text = getString(R.string.qc_text_9)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.setBackgroundResource(R.mipmap.device_warming)
        binding.titleBar.navigateBefore.setOnClickListener {
            finish()
        }
        binding.titleBar.rightText.setOnClickListener {
            showScanPopup(this, it)
        }


        adapter.notifyDataSetChanged()


        // 扫描到的设备
        viewModel.foundDevice.observe(this) { device ->

            if (!scanning || pendingAddress != null || isFinishing || viewModel.deviceList.contains(device)) {
                return@observe
            }
            deviceCount++
            viewModel.deviceList.add(0, device!!)
            if (viewModel.deviceList.size > 1) {
                viewModel.deviceList.sortByDescending { item ->
                    item.rssi
                }
            }
            adapter.notifyDataSetChanged()

            // The 31st found device ends the scan early, just as the timeout would.
            if (deviceCount > 30) {
                binding.tvSearchStatus.text = getString(R.string.qc_text_32)
                binding.ivWave1.clearAnimation()
                binding.ivWave2.clearAnimation()
                stopScanning()
            }
        }

        // The config load has finished, so the scan can begin now.
        viewModel.scanConfigLoaded.observe(this) {
            loadingData = false
            scanPending = true
            startScanIfReady()
        }

        // A tap starts a bind. It records the address, arms the 15 s warning task, shows the
        // loading dialog, stops scanning and connects. Taps are ignored while a bind is loading or
        // finished, and items without an address are ignored too.
        adapter.setOnItemClickListener { _, _, position ->
            if (loadingShown || finishPending || isFinishing) {
                return@setOnItemClickListener
            }
            val smartWatch = adapter.getItem(position)
            val address = smartWatch.getAddress()?.takeIf { it.isNotBlank() } ?: return@setOnItemClickListener
            pendingAddress = address
            warningPending = false
            warningDialog?.dismiss()
            warningDialog = null
            retryCount = 0
            handler.removeCallbacks(stopScanTask)
            // If no connect event arrives within 15 000 ms, stopScanTask shows the Bluetooth
            // warning.
            handler.postDelayed(stopScanTask, 15000)
            loadingShown = true
            showLoadingDialog(false)
            stopScanning()
            connectBleDevice(address)
        }

        // Manual restart: it abandons any pending bind and clears the dialogs and the scan. It
        // then re-arms canScan so the whole permission chain runs again. The button does nothing
        // while a request is in flight.
        setOnClickListener(binding.startScan) {
            if (loadingShown || finishPending || isFinishing || loadingData || permissionRequesting || enablingBluetooth) {
                return@setOnClickListener
            }
            pendingAddress = null
            resetState()
            stopScanning()
            canScan = true
            ensurePermissionsAndScan()
        }
    }

    /**
     * Same flow as BluetoothPermissionCallback for the location/activity permissions, with a
     * different toast on permanent denial.
     */
    inner class PermissionCallback : OnPermissionCallback {

        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            val activity = this@DeviceBindActivity
            permissionRequesting = false
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (!allGranted) {
                activity.canScan = false
                showToast(activity.getString(R.string.qc_text_77), 0)
                return
            }
            activity.ensurePermissionsAndScan()
        }

        override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
            val activity = this@DeviceBindActivity
            permissionRequesting = false
            activity.canScan = false
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (doNotAskAgain) {

                showToast(activity.getString(R.string.qc_text_386), 0)
                activity.permissionRecheck = true
                handleDeniedPermissions(activity, permissions)
            }
        }

    }

    /**
     * Binds the tapped ring: records it as the bound device (a different ring clears the fit
     * sync info), stores a setting for a new ring and connects to it; the receiver finishes the
     * page once it is connected.
     */
    private fun connectBleDevice(address: String) {
        val smartWatch = viewModel.deviceList.firstOrNull { it.deviceAddress.equals(address, true) }
        val config = UserConfig.getInstance()
        // The fit sync info is cleared only when the address differs from the last bound one,
        // ignoring case; rebinding the same device keeps it.
        if (!address.equals(config.deviceAddressNoClear, true)) {
            config.googleFitLastInfo = ""
        }
        config.deviceAddress = address
        config.deviceAddressNoClear = address
        // The name is stored only when the device is still in the current list; otherwise the
        // previously saved name stays.
        if (smartWatch != null) {
            config.deviceName = smartWatch.deviceName
            config.deviceNameNoClear = smartWatch.deviceName
        }
        config.save()
        PreUtil.putString("com.qc.Action_Device_Address", address)
        // A ring bound for the first time gets a setting stored, which the start-up sequence run
        // on connect (DeviceCmdInit) reads; a ring bound before keeps its own.
        if (DeviceSettingRepository.getInstance().querySetting(address) == null) {
            HealthyRepository.getInstance().saveDeviceSetting(
                DeviceSettingEntity(address, DeviceSettingRepository.WATCH_SETTING, DeviceSetting().toJson2())
            )
        }
        // Connects to the address directly; the result arrives through MyReceiver.connectStatue.
        BleOperateManager.getInstance().connectDirectly(address)
    }

    companion object {
        var instanceCount = 0

        /** Taps on a found ring since the app started (the list's item listener counts them). */
        var scanClickCount = 0

        /**
         * Creates a new 120 dp wide popup each time, replacing the activity's popupWindow field,
         * and drops it below the title bar's right icon. The anchor is used only for its width.
         */
        fun showScanPopup(activity: DeviceBindActivity, anchor: View) {
            var contentView =
                LayoutInflater.from(activity).inflate(R.layout.popwindow_layout_scan, null)
            var param = dpToPx(activity, 120f)
            activity.popupWindow = PopupWindow(contentView, param.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true)


            contentView.findViewById<TextView>(R.id.tv_add)?.setOnClickListener {
                activity.popupWindow.dismiss()
            }
            activity.popupWindow.isTouchable = true
            var offsetX = anchor.width

            activity.popupWindow.dismiss()

            var spaceLight = dpToPx(activity, 120f)
            // The x offset is the anchor width minus 120 dp, which lines up the popup's right edge
            // with the icon's. For example, a 144 px icon and 360 px for 120 dp give -216.
            activity.popupWindow.showAsDropDown(
                activity.binding.titleBar.rightText,  // 依附的视图
                -spaceLight.toInt() + offsetX, // X轴偏移

                // Y轴偏移 负值表示向上偏移
                0
            )
        }
    }


}
