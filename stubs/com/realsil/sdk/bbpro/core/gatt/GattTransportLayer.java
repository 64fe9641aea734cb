// Stand-in for the Realtek bbpro SDK's GATT transport layer (vendor SDK, served by no registry):
// connect opens a GATT connection to the device of the given address through the platform's
// Bluetooth API and reports its state changes to the registered callback.
package com.realsil.sdk.bbpro.core.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.realsil.sdk.bbpro.core.peripheral.TransportLayer;

public class GattTransportLayer extends TransportLayer {
    private final Context context;
    private BluetoothGatt gatt;

    public GattTransportLayer(Context context) {
        this.context = context;
    }

    /** False when Bluetooth is off, the address is invalid or the platform refuses the connect. */
    @SuppressLint("MissingPermission")
    public boolean connect(GattTransportConnParams params) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(params.getDeviceAddress())) {
            return false;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(params.getDeviceAddress());
            notifyState(1);
            gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    notifyState(newState);
                }
            });
        } catch (SecurityException e) {
            return false;
        }
        return gatt != null;
    }
}
