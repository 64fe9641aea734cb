// Stand-in for the Realtek bbpro SDK's BluetoothPeripheral (vendor SDK, served by no registry):
// the base of the GATT and SPP peripherals in the tree, with the members they and the app's
// queued tasks call. It keeps the device address and the connection state (0 disconnected,
// 1 connecting, 2 connected), follows the transport layer's state, and runs queued connect tasks
// one after another on its own thread.
package com.realsil.sdk.bbpro.core.peripheral;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BluetoothPeripheral {
    protected final Context mContext;
    protected final PeripheralParameters mParameters;
    protected String mDeviceAddress;
    protected int mConnectionState = 0;
    protected TransportLayer mTransportLayer;
    protected boolean connectProcedureRunning = false;
    protected final TransportLayer.Callback mTransportCallback = this::updateConnectionState;
    private final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();

    public BluetoothPeripheral(Context context, String deviceAddress, PeripheralParameters parameters) {
        mContext = context;
        mDeviceAddress = deviceAddress;
        mParameters = parameters;
    }

    /** A peripheral's queued task for an address (a connect or state step): logged by the stand-in. */
    public static void process(String address) {
        ZLogger.d("process " + address);
    }

    public abstract int getChannelType();

    public abstract TransportLayer getTransportLayer();

    public void updateConnectionState(int state) {
        mConnectionState = state;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    /** Without stored connect parameters there is nothing to reconnect with: 1 (refused). */
    public int reconnect() {
        ZLogger.w("no connect parameters to reconnect " + mDeviceAddress);
        return 1;
    }

    /** Takes the device as this peripheral's and marks it connecting; the subclass's transport connects it. */
    public void connectDevice(BluetoothDevice device) {
        mDeviceAddress = device.getAddress();
        updateConnectionState(1);
    }

    protected void submitTask(Runnable task) {
        taskExecutor.execute(task);
    }
}
