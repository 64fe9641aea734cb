package com.branorel.smart.ui.device.connect.bean

/**
 * A ring found by a scan (or paired with the phone): its name, address and signal. Two entries
 * are the same ring when their addresses match, whatever the signal.
 */
class SmartWatch(
    var deviceName: String,
    var deviceAddress: String,
    var rssi: Int,
) {
    /** The kind of device the scan record names (1 band, 3 body tag, 4 ear stud, 5 card). */
    var typeDevice: Int = 0

    fun getAddress(): String = deviceAddress

    override fun equals(other: Any?): Boolean =
        other is SmartWatch && other.deviceAddress.equals(deviceAddress, ignoreCase = true)

    override fun hashCode(): Int = deviceAddress.uppercase().hashCode()

    override fun toString(): String = "SmartWatch($deviceName, $deviceAddress, $rssi)"
}
