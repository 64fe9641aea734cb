package com.branorel.smart

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.branorel.smart.base.lifecycle.QcLifeCycle
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MediaUtil
import com.branorel.smart.ui.base.receiver.MyBluetoothReceiver
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleAction
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * The application: keeps itself as the process-wide instance, starts logging and Koin, and holds
 * the device status flags that the sync, OTA and notification code read and write.
 */
open class QCApplication : Application() {

    /** 1 while a firmware update runs. */
    var dfuStatus = 0
    var otaStatus = 0
    var firmwareUpdateFlag = 0
    var deviceSendQuitStatus = 0
    var deviceNotifyConfirmation = 0
    var deviceBusyState = 0
    var silentTime = 0
    var screenState = 0
    var isNetOk = true

    /** Find phone: the ringing started by the ring, and the task that ends it after a while. */
    val handler = Handler(Looper.getMainLooper())
    var mediaUtil: MediaUtil? = null
    val timeoutTask = Runnable { mediaUtil?.stop() }

    val isDebug: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    val realContext: Context
        get() = this

    val context: Context
        @JvmName("contextValue") get() = this

    fun getContext(): Context = this

    fun getAppContext(): Context = applicationContext ?: this

    override fun onCreate() {
        super.onCreate()
        app = this
        QJavaApplication.getInstance().init(this)
        UserConfig.init(this)
        registerActivityLifecycleCallbacks(QcLifeCycle())
        mediaUtil = MediaUtil(this)
        XLog.init(LogConfiguration.Builder().logLevel(if (isDebug) LogLevel.ALL else LogLevel.INFO).tag("QC").build())
        if (GlobalContext.getOrNull() == null) {
            // Once per process, as Koin: the ring's connection callbacks (connect, services found,
            // notifications) reach the app here.
            LocalBroadcastManager.getInstance(this).registerReceiver(MyBluetoothReceiver(), BleAction.getIntentFilter())
            startKoin {
                androidContext(this@QCApplication)
                modules(appModules)
            }
        }
    }

    /** Falls back to the scan filter last saved, when the server gives none. */
    fun loadDefaultScanConfig() {
        QJavaApplication.getInstance().loadScanConfig(
            PreUtil.getString(SCAN_CONFIG_KEY, "")
        )
    }

    /** The connection state of the ring (0 none, 1-4 the connecting and connected states). */
    class DeviceState(var state: Int = 0)

    /** How data is moving to or from the ring (0 idle). */
    class BleStatus(var transferType: Int = 0)

    /** The app upgrade the server offers (0 none). */
    class UpgradeInfo(var upgradeType: Int = 0)

    companion object {
        const val SCAN_CONFIG_KEY = "com.qc.app_scan_config"

        private lateinit var app: QCApplication
        private val deviceState = DeviceState()
        private val bleStatus = BleStatus()

        @JvmStatic
        val upgradeInfo = UpgradeInfo()

        val instance: QCApplication
            @JvmName("instanceValue") get() = app

        val context: Context
            @JvmName("contextValue") get() = app

        val appContext: Context
            @JvmName("appContextValue") get() = app.getAppContext()

        @JvmStatic
        fun getInstance(): QCApplication = app

        fun getContext(): Context = app

        fun context(): Context = app

        fun appContext(): Context = app.getAppContext()

        fun getAppContext(): Context = app.getAppContext()

        fun getApplication(): Application = app

        fun deviceState(): DeviceState = deviceState

        fun getBleStatus(): BleStatus = bleStatus
    }
}
