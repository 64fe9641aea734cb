package com.lanriren.ble.base.bluetooth;

/**
 * Stand-in for the ring SDK's device record (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the name and address of the ring connected last.
 */
public class DeviceManager {

    private static DeviceManager instance;

    private String deviceName = "";
    private String deviceAddress = "";

    public static synchronized DeviceManager getInstance() {
        if (instance == null) instance = new DeviceManager();
        return instance;
    }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceAddress() { return deviceAddress; }

    public void setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; }
}
