package com.lanriren.ble.base.bluetooth.spp;

import android.bluetooth.BluetoothDevice;

import com.lanriren.ble.base.bluetooth.spp.bean.MyDeviceInfo;

/** Stand-in for the ring SDK's audio-chip link callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface MyBumblebeeCallback {
    default void onConnectionStateChanged(BluetoothDevice device, int bondState, int resultStatus) {}

    default void onServiceConnectionStateChanged(boolean remote) {}

    default void onStateChanged(int newState) {}

    default void onDeviceInfoChanged(MyDeviceInfo deviceInfo, int infoType) {}

    default void onAckReceived(int msgType, byte message) {}

    default void onEventReported(int eventId, byte[] eventData) {}
}
