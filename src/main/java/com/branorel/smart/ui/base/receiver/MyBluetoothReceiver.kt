package com.branorel.smart.ui.base.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.elvishew.xlog.XLog
import com.hjq.permissions.permission.PermissionLists
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.QCBluetoothCallbackCloneReceiver
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.Constants
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.util.AppUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.CameraToastEvent
import com.branorel.smart.base.event.DeviceConfigEvent
import com.branorel.smart.base.event.FirmCheckEvent
import com.branorel.smart.base.event.WatchFaceDownloadEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingleBle
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.NotificationUtils
import com.branorel.smart.ui.base.watch.DeviceCmdInit
import com.branorel.smart.ui.device.camera.CameraActivity
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import org.greenrobot.eventbus.EventBus

/**
 * 蓝牙监听
 */
class MyBluetoothReceiver : QCBluetoothCallbackCloneReceiver() {

    /**
     * Zero constant used only as a receiver for apply in onServiceDiscovered; its value is never
     * read.
     */
    companion object {
        @JvmField
        val initialIndex: Int = 0;
    }

    /**
     * Runs on each connection state change. A non-null device with b true means connected.
     * Anything else takes the disconnected path, including a null device reported with b true.
     */
    override fun connectStatue(bluetoothDevice: BluetoothDevice?, b: Boolean) {
        if (bluetoothDevice != null && b) {
            if (bluetoothDevice.name != null) {
                UserConfig.instance!!.deviceName = bluetoothDevice.name
                UserConfig.instance!!.deviceNameNoClear = bluetoothDevice.name
            }
            PreUtil.putString("com.qc.Action_Device_Address", bluetoothDevice.address)
            UserConfig.instance!!.deviceAddress = bluetoothDevice.address
            // Compares against the remembered address before line 62 overwrites it. Only a
            // different device resets googleFitLastInfo, and the reset is saved at once.
            if (!bluetoothDevice.address.equals(UserConfig.instance!!.deviceAddressNoClear, true)) {
                UserConfig.instance!!.googleFitLastInfo = ""
                UserConfig.instance!!.save()
            }
            UserConfig.instance!!.deviceAddressNoClear = bluetoothDevice.address
            UserConfig.instance!!.weatherToDeviceLastTime = 0
            // Puts the ten-minute sync mark 600 seconds ahead of now, so it first comes due ten
            // minutes after connecting.
            UserConfig.instance!!.lastTenMinSyncTime = DateUtil().unixTimestamp + 10 * 60
            if (UserConfig.instance!!.deviceName.contains("_")) {
                val deviceNameArray = UserConfig.instance!!.deviceName.split("_")
                // Names with three or more parts keep the last part, and shorter ones keep the
                // first. For example, "A_B_C" gives "C" and "A_B" gives "A".
                if (deviceNameArray.size > 2) {
                    deviceNameArray[deviceNameArray.size - 1]
                } else {
                    deviceNameArray[0]
                }.apply {
                    val deviceAddress = UserConfig.instance!!.deviceAddress.replace(":", "")
                    // Caps the name at 20 characters before the address-derived suffix is added.
                    val brand = if (length > 20) {
                        substring(0, 20)
                    } else {
                        this
                    }
                    val mac_new = deviceAddress.takeLast(4)
                    if (brand.contains("_")) {
                        val split = brand.split("_")
                        // split[1] always exists here, because the brand contains at least one
                        // "_". If that part already equals mac_new, the name is kept as it is
                        // rather than given the suffix a second time.
                        if (split[1] == mac_new) {
                            UserConfig.instance!!.wifiName = brand
                        } else {
                            UserConfig.instance!!.wifiName = brand + "_" + mac_new
                        }
                    } else {
                        UserConfig.instance!!.wifiName = brand + "_" + mac_new
                    }
                    UserConfig.instance!!.wifiPassword = "12345678"
                }
            } else {
                // A name with no "_" is used whole, without the 20-character cap.
                val brand = UserConfig.instance!!.deviceName
                val deviceAddress = UserConfig.instance!!.deviceAddress.replace(":", "")
                val mac_new = deviceAddress.takeLast(4)
                if (brand.contains("_")) {
                    val split = brand.split("_")
                    if (split[1] == mac_new) {
                        UserConfig.instance!!.wifiName = brand
                    } else {
                        UserConfig.instance!!.wifiName = brand + "_" + mac_new
                    }
                } else {
                    UserConfig.instance!!.wifiName = brand + "_" + mac_new
                }
                UserConfig.instance!!.wifiPassword = "12345678"
            }
            // A single save persists the device name, address, timestamps and wifi fields written
            // above.
            UserConfig.instance!!.save()
        } else {
            if (!b) {
                // Under the shared lock, marks every pending import as having seen a disconnect.
                // onServiceDiscovered then drops them from pending.
                synchronized(RecordingImportTransportGuard.lock) {
                    RecordingImportTransportGuard.sawDisconnect.addAll(
                        RecordingImportTransportGuard.pending,
                    )
                }
            }
            EventBus.getDefault().post(BluetoothEvent(false))
        }
    }

    override fun onCharacteristicChange(service_uuid: String?, chara_uuid: String?, data: ByteArray?) {
        if (data!=null) {
            ktxRunOnBgSingleBle {
                if (data.size == 0) {
                    return@ktxRunOnBgSingleBle
                }
                // Clears the error-flag bits from the first byte, so a command is matched whether
                // or not the device flagged an error.
                val commandTag: Int = (data[0].toInt().and(Constants.FLAG_MASK_ERROR.toInt().inv())).toByte().toInt()
                when (commandTag) {
                    2 -> {
                        // Reacts to command 2 only when the device state is outside 1 to 4.
                        if (QCApplication.deviceState().state != 1
                                && QCApplication.deviceState().state != 2
                                && QCApplication.deviceState().state != 3
                                && QCApplication.deviceState().state != 4) {
                            val action: Int = data[1].toInt()
                            when (action) {
                                // When the app is in the background, a notification opens the
                                // camera screen. When it is in the foreground, the screen is
                                // started directly if the check passes, and otherwise a toast
                                // event is posted.
                                1 -> if (AppUtil.isBackground(QCApplication.appContext())
                                        || AppUtil.isApplicationBroughtToBackground(QCApplication.appContext())) {
                                    val u = NotificationUtils(QJavaApplication.instance().appContext)
                                    try {
                                        val manager = u.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                        // Creating a channel that already exists with this id does
                                        // not add a second channel, so repeating this on every
                                        // event is harmless.
                                        val mChannel = NotificationChannel(
                                            "001",
                                            "channel_name",
                                            NotificationManager.IMPORTANCE_HIGH
                                        )
                                        manager.createNotificationChannel(mChannel)
                                        val builder: NotificationCompat.Builder = NotificationCompat.Builder(QJavaApplication.instance().appContext, "001")
                                        val pi: PendingIntent = u.buildPendingIntent(CameraActivity::class.java)
                                        builder.setContentIntent(pi)
                                        builder.setSmallIcon(R.mipmap.notification)
                                        builder.setContentTitle(u.getResources().getString(R.string.app_name))
                                        builder.setContentText(u.getResources().getString(R.string.qc_text_513))
                                        val notification: Notification? = builder.build()
                                        // The fixed id 9999 replaces any earlier camera
                                        // notification instead of stacking new ones.
                                        manager.notify(9999, notification)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    if (PermissionLists.e().r(QCApplication.appContext())) {
                                        val intent4: Intent = Intent(QCApplication.appContext(), CameraActivity::class.java)
                                        // NEW_TASK is required because the activity is started
                                        // from the application context, not from an activity.
                                        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        QCApplication.appContext().startActivity(intent4)
                                    } else {
                                        EventBus.getDefault().post(CameraToastEvent())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Characteristic values are decoded as text and dispatched by UUID. Other UUIDs are ignored.
     */
    override fun onCharacteristicRead(uuid: String?, data: ByteArray?) {
        if (uuid==null || data==null) {
            return
        }
        ktxRunOnBgSingleBle {
            val strValue = String(data)
            if (uuid.equals(Constants.CHAR_FIRMWARE_REVISION.toString())) {
                XLog.e(strValue)
                UserConfig.instance!!.firmwareVersion = strValue
                UserConfig.instance!!.save()
                EventBus.getDefault().post(FirmCheckEvent())
            } else if (uuid.equals(Constants.CHAR_HW_REVISION.toString())) {
                UserConfig.instance!!.hardwareVersion = strValue
                UserConfig.instance!!.save()
                EventBus.getDefault().post(WatchFaceDownloadEvent())
                EventBus.getDefault().post(DeviceConfigEvent(strValue))
                XLog.e(strValue)
                EventBus.getDefault().post(FirmCheckEvent())
                // The manager is marked ready only after the hardware revision has been stored and
                // announced, not after the firmware revision.
                BleOperateManager.getInstance().setReady(true)
            }
        }
    }

    /**
     * The large-data handler is enabled before connection listeners are notified through
     * BluetoothEvent(true).
     */
    override fun onServiceDiscovered() {
        ktxRunOnBgSingleBle {
            LargeDataHandler.getInstance().initEnable()
            synchronized(RecordingImportTransportGuard.lock) {
                // Pending imports that saw a disconnect are dropped, and the marker set is cleared
                // for the next connection.
                RecordingImportTransportGuard.pending.removeAll(
                    RecordingImportTransportGuard.sawDisconnect,
                )
                RecordingImportTransportGuard.sawDisconnect.clear()
            }
            EventBus.getDefault().post(BluetoothEvent(true))
            initialIndex.apply {
                XLog.e("initCmd")
                // Initial commands are queued in a fixed order: hardware read, key request,
                // firmware read, then device settings.
                CommandHandle.getInstance().execReadCmd(CommandHandle.getInstance().readHwRequest)
                CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(3.toByte()), CommandResponseDispatcher(11))
                CommandHandle.getInstance().execReadCmd(CommandHandle.getInstance().readFmRequest)
                DeviceCmdInit.getInstance().initDeviceSetting()
            }
        }
    }

}
