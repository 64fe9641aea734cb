/*
 * Adds a GATT-based connection path on top of the shared peripheral base, using its connection
 * state, device address, task queue and transport callback. startConnect saves the parameters and
 * queues a TimeoutTask, and reconnect reuses those saved parameters. connectTransport sets state 1
 * and records the address, then asks the lazily created GattTransportLayer to connect.
 * connectWithProcedure raises connectProcedureRunning around that call, and startConnect checks
 * this flag to refuse a second request.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.content.Context;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.core.gatt.GattTransportConnParams;
import com.realsil.sdk.bbpro.core.gatt.GattTransportLayer;
import com.realsil.sdk.bbpro.dispatch4.TimeoutTask;
import com.realsil.sdk.core.logger.ZLogger;

public class BluetoothGattPeripheral extends BluetoothPeripheral {

    public GattTransportConnParams connParams;

    public BluetoothGattPeripheral(Context context, String string, PeripheralParameters peripheralParameters) {
        super(context, string, peripheralParameters);
    }

    public final boolean connectTransport(GattTransportConnParams gattTransportConnParams) {
        // The state is raised to 1 before the transport is asked, so listeners see it even if
        // connect fails straight away; a failed call puts it back to 0.
        updateConnectionState(1);
        mDeviceAddress = gattTransportConnParams.getDeviceAddress();
        boolean ret = getTransportLayer().connect(gattTransportConnParams);
        if (!ret) {
            ZLogger.d("peripheral connect failed");
            updateConnectionState(0);
        }
        return ret;
    }

    public final void connectWithProcedure(GattTransportConnParams gattTransportConnParams) {
        // The flag is only true for the length of the synchronous connectTransport call, so
        // startConnect reads it only if it runs during that window.
        connectProcedureRunning = true;
        connectTransport(gattTransportConnParams);
        connectProcedureRunning = false;
    }

    /**
     * Synchronized so concurrent callers create and register one transport layer; the cast assumes
     * the field was only ever set here.
     */
    public synchronized GattTransportLayer getTransportLayer() {
        if (mTransportLayer == null) {
            mTransportLayer = new GattTransportLayer(mContext);
            mTransportLayer.register(mTransportCallback);
        }
        return (GattTransportLayer) mTransportLayer;
    }

    @Override // com.realsil.sdk.bbpro.core.peripheral.BluetoothPeripheral
    public int getChannelType() {
        return 0;
    }

    @Override // com.realsil.sdk.bbpro.core.peripheral.BluetoothPeripheral
    public int reconnect() {
        // connParams is only stored by startConnect, so reconnecting before any startConnect falls
        // back to the base behaviour.
        if (connParams != null) {
            return startConnect(connParams);
        }
        return super.reconnect();
    }

    public int startConnect(@NonNull GattTransportConnParams connParams) {
        // While a procedure runs, nothing is queued: a different address returns 1 and the same
        // address returns 0.
        if (connectProcedureRunning) {
            ZLogger.w("connectProcedureRunning is true");
            if (!connParams.getDeviceAddress().equals(mDeviceAddress)) {
                return 1;
            }
            return 0;
        }
        this.connParams = connParams;
        mDeviceAddress = connParams.getDeviceAddress();
        submitTask(new TimeoutTask(this, 2, connParams));
        return 0;
    }
}
