package com.lanriren.ble.base.bluetooth.spp;

import java.util.ArrayDeque;

/** Stand-in for the ring SDK's classic-link listener (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface SerialListener {
    default void onSerialConnect() {}

    default void onSerialConnectError(Exception e) {}

    default void onSerialRead(byte[] data) {}

    default void onSerialRead(ArrayDeque<byte[]> datas) {}

    default void onSerialIoError(Exception e) {}
}
