package com.lanriren.ble.base.bluetooth.spp.bean;

/** Stand-in for the ring SDK's audio-chip device info (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public class MyDeviceInfo {
    public String name = "";
    public String address = "";
    public int battery;
}
