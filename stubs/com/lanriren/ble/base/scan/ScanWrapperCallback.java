package com.lanriren.ble.base.scan;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the ring SDK's scan callback (com.lanriren.ble, the ring maker's SDK that no registry serves): each ring found, with its signal and advert. */
public interface ScanWrapperCallback {
    default void onStart() {}

    default void onStop() {}

    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    default void onScanFailed(int errorCode) {}
}
