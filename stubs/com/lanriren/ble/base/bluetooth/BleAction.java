/*
 * Defines the ring link's broadcast action names and intent extra keys; getIntentFilter matches
 * all five actions, so one receiver hears every event.
 */
package com.lanriren.ble.base.bluetooth;

import android.content.IntentFilter;

/**
 * Stand-in for the ring SDK's broadcast actions (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): what BleOperateManager sends through LocalBroadcastManager and
 * QCBluetoothCallbackCloneReceiver takes.
 */
public final class BleAction {

    public static final String BLE_CONNECT_STATUS = "com.lanriren.ble.CONNECT_STATUS";
    public static final String BLE_SERVICE_DISCOVERED = "com.lanriren.ble.SERVICE_DISCOVERED";
    public static final String BLE_STATUS = "com.lanriren.ble.STATUS";
    public static final String BLE_CHARACTERISTIC_CHANGE = "com.lanriren.ble.CHARACTERISTIC_CHANGE";
    public static final String BLE_CHARACTERISTIC_READ = "com.lanriren.ble.CHARACTERISTIC_READ";

    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_CHARACTERISTIC = "characteristic";
    public static final String EXTRA_DATA = "data";

    private BleAction() {
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLE_CONNECT_STATUS);
        filter.addAction(BLE_SERVICE_DISCOVERED);
        filter.addAction(BLE_STATUS);
        filter.addAction(BLE_CHARACTERISTIC_CHANGE);
        filter.addAction(BLE_CHARACTERISTIC_READ);
        return filter;
    }
}
