package com.branorel.smart.ui.device.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.scan.ScanWrapperCallback
import com.branorel.smart.QJavaApplication
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.device.connect.bean.SmartWatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bind screen's scan: the rings found (foundDevice, one at a time, named from their advert),
 * the list shown, and the rings already paired with the phone.
 */
class DeviceBindViewModel : BaseViewModel() {

    val deviceList = ArrayList<SmartWatch>()
    val foundDevice = MutableLiveData<SmartWatch?>()
    val scanConfigLoaded = MutableLiveData<Boolean>()

    val scanCallback = object : ScanWrapperCallback {
        override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
            val name = nameOf(scanRecord) ?: safeName(device) ?: return
            foundDevice.value = SmartWatch(name, device.address, rssi)
        }
    }

    /**
     * Readies the scan's name filter. The names come from the app's scan config (read at start);
     * the screen starts the scan once this reports.
     */
    fun loadScanConfig(scanBand: Boolean, appName: String, combineScan: Boolean) {
        val app = QJavaApplication.getInstance()
        if (app.getScanFilters().isEmpty() && app.scanConfig.isNotEmpty()) {
            app.loadScanConfig(app.scanConfig)
        }
        scanConfigLoaded.value = true
    }

    /** The rings paired with the phone whose names pass the scan filter. */
    @SuppressLint("MissingPermission")
    suspend fun getBondedDevices(): List<SmartWatch> = withContext(Dispatchers.IO) {
        val filters = QJavaApplication.getInstance().getAllDevices()
        val bonded = try {
            BluetoothAdapter.getDefaultAdapter()?.bondedDevices ?: emptySet()
        } catch (e: SecurityException) {
            emptySet()
        }
        bonded.mapNotNull { device ->
            val name = safeName(device) ?: return@mapNotNull null
            if (filters.isNotEmpty() && filters.none { name.startsWith(it) }) return@mapNotNull null
            SmartWatch(name, device.address, -100)
        }
    }

    companion object {
        /** The complete (0x09) or short (0x08) local name of an advert. */
        fun nameOf(record: ByteArray): String? {
            var i = 0
            while (i + 1 < record.size) {
                val length = record[i].toInt() and 0xFF
                if (length == 0) return null
                val type = record[i + 1].toInt() and 0xFF
                if ((type == 0x09 || type == 0x08) && i + 1 + length <= record.size) {
                    return String(record, i + 2, length - 1, Charsets.UTF_8)
                }
                i += length + 1
            }
            return null
        }

        @SuppressLint("MissingPermission")
        private fun safeName(device: BluetoothDevice): String? = try {
            device.name
        } catch (e: SecurityException) {
            null
        }
    }
}
