/*
 * Routes each broadcast by action to one of five empty hooks a subclass overrides, passing intent
 * extras; null or unknown actions are ignored, and absent flags or codes read as false or 0.
 */
package com.lanriren.ble.base.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ring SDK's link receiver (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): turns BleAction broadcasts into calls the app overrides.
 */
public abstract class QCBluetoothCallbackCloneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case BleAction.BLE_CONNECT_STATUS:
                connectStatue(intent.getParcelableExtra(BleAction.EXTRA_DEVICE),
                        intent.getBooleanExtra(BleAction.EXTRA_CONNECTED, false));
                break;
            case BleAction.BLE_SERVICE_DISCOVERED:
                onServiceDiscovered();
                break;
            case BleAction.BLE_STATUS:
                bleStatus(intent.getIntExtra(BleAction.EXTRA_STATUS, 0), intent.getIntExtra(BleAction.EXTRA_CODE, 0));
                break;
            case BleAction.BLE_CHARACTERISTIC_CHANGE:
                onCharacteristicChange(intent.getStringExtra(BleAction.EXTRA_SERVICE),
                        intent.getStringExtra(BleAction.EXTRA_CHARACTERISTIC), intent.getByteArrayExtra(BleAction.EXTRA_DATA));
                break;
            case BleAction.BLE_CHARACTERISTIC_READ:
                onCharacteristicRead(intent.getStringExtra(BleAction.EXTRA_CHARACTERISTIC),
                        intent.getByteArrayExtra(BleAction.EXTRA_DATA));
                break;
            default:
                break;
        }
    }

    public void connectStatue(BluetoothDevice device, boolean connected) {
    }

    public void onServiceDiscovered() {
    }

    public void bleStatus(int status, int code) {
    }

    public void onCharacteristicChange(String serviceUuid, String characteristicUuid, byte[] data) {
    }

    public void onCharacteristicRead(String uuid, byte[] data) {
    }
}
