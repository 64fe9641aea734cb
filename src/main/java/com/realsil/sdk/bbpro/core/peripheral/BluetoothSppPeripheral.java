/*
 * Connects to a device over an SPP transport and tracks the connection state. startConnect checks
 * the requested device against the active one and the current state. It then reports an existing
 * link, ignores a repeat request, drops another device's pending attempt, or queues a ConnectTask.
 * connectDevice bonds if needed and can refresh the device's service UUIDs, waiting on the shared
 * lock that the ACTION_UUID receiver notifies. It then hands the parameters to a lazily created
 * SppTransportLayer. The receiver is registered in the constructor and unregistered in destroy.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.bb.ConnectTask;
import com.realsil.sdk.bbpro.core.Utils;
import com.realsil.sdk.bbpro.core.spp.SppTransportConnParams;
import com.realsil.sdk.bbpro.core.transportlayer.SppTransportLayer;
import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.compat.RtkContextCompat;
import com.realsil.sdk.core.logger.ZLogger;

public class BluetoothSppPeripheral extends BluetoothPeripheral {
    /**
     * Monitor shared by waitForUuids, which waits on it, and the UUID receiver, which notifies it.
     */
    public final Object lock = new Object();
    /**
     * Saved on every startConnect call, even when the device lookup fails, so reconnect replays
     * the most recent parameters.
     */
    public SppTransportConnParams lastConnParams;
    public InnerBroadcastReceiver uuidReceiver;

    /**
     * Synchronized so that concurrent first calls create a single transport layer and register the
     * callback once.
     */
    public synchronized SppTransportLayer getTransportLayer() {
        if (mTransportLayer == null) {
            ZLogger.d(DBG, "create SppTransportLayer");
            mTransportLayer = new SppTransportLayer(mContext);
            mTransportLayer.register(mTransportCallback);
        }
        return (SppTransportLayer) mTransportLayer;
    }

    public BluetoothSppPeripheral(Context context, String deviceAddress, PeripheralParameters parameters) {
        super(context, deviceAddress, parameters);
        registerUuidReceiver();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base teardown; any failure here, such as an already unregistered
        // receiver, is logged and swallowed by unregisterUuidReceiver.
        unregisterUuidReceiver();
    }

    public final void registerUuidReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_UUID);
        uuidReceiver = new InnerBroadcastReceiver();
        RtkContextCompat.registerReceiver(mContext, uuidReceiver, filter);
    }

    public final void unregisterUuidReceiver() {
        try {
            mContext.unregisterReceiver(uuidReceiver);
        } catch (Exception e) {
            ZLogger.w(e.getMessage());
        }
    }

    public class InnerBroadcastReceiver extends BroadcastReceiver {
        private InnerBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_UUID.equals(action)) {
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // UUID results for any other device are ignored, so a waiter is woken only when
                // isDeviceChanged returns false for this peripheral.
                if (!isDeviceChanged(remoteDevice)) {
                    ZLogger.v(DBG, "uuid update.");
                    synchronized (lock) {
                        // Ends waitForUuids early instead of letting it run out its 5-second
                        // timeout.
                        lock.notifyAll();
                    }
                }
            }
        }
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    @Override
    public int reconnect() {
        // Replays the saved SPP parameters when present; otherwise falls back to the base
        // reconnect.
        if (lastConnParams != null) {
            return startConnect(lastConnParams);
        }
        return super.reconnect();
    }

    public int startConnect(@NonNull SppTransportConnParams connParams) {
        ZLogger.v(VDBG, connParams.toString());
        lastConnParams = connParams;
        BluetoothDevice device = getRemoteDevice(connParams.getDeviceAddress());
        if (device == null) {
            // Returns 48 without queuing any task when the address resolves to no device.
            return 48;
        }
        boolean isSameDevice = isActiveDevice(device);
        if (isSameDevice) {
            if (isConnected()) {
                if (DBG)
                    ZLogger.d("device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " already connected");
                // Re-reports CONNECTED so the caller sees the state even though nothing new
                // happens.
                updateConnectionState(BluetoothProfile.STATE_CONNECTED);
                return 0;
            } else if (mConnectionState == BluetoothProfile.STATE_CONNECTING) {
                if (DBG)
                    ZLogger.d("device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " is already in connecting");
                return 0;
            }
        } else if (mConnectionState == BluetoothProfile.STATE_CONNECTING) {
            if (DBG)
                ZLogger.d("old device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " is already in connecting");

            disconnect();
            return 1;
        }
        /***********************
         * restart connection
         ***********************/

        addTask(new ConnectTask(this, 0, device, connParams));
        // Returning 0 here means the connection was queued, not that the link is up.
        return 0;
    }

    @Override
    public void updateConnectionState(int state) {
        super.updateConnectionState(state);
    }

    public final void connectDevice(BluetoothDevice device, SppTransportConnParams connParams) {
        boolean isConnectingOrConnected = isBonded(device);
        // A bond is started only when the device is not bonded and the parameters ask for one.
        if (!isConnectingOrConnected && connParams.isCreateBondBeforeConnection()) {
            createBond(device, connParams.getCreateBondTransport());
        }
        // Called even when no bond was started in this call.
        waitBondComplete(device);
        isConnectingOrConnected = isBonded(device);
        // A failed bond ends in DISCONNECTED unless the parameters say to ignore the bond result.
        if (!isConnectingOrConnected && !connParams.isCreateConnectionIgnoreBondResult()) {
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        boolean isUuidSupported = Utils.checkUuid(device.getUuids(), connParams.getUuid(), true);
        // A fresh SDP query runs only when the cached UUIDs lack the wanted UUID. The connection
        // goes ahead whatever that query yields.
        if (!isUuidSupported && connParams.isFreshUuid()) {
            waitForUuids(device);
        }
        connectTransport(connParams);
    }

    public final boolean waitForUuids(BluetoothDevice device) {
        boolean result = device.fetchUuidsWithSdp();
        if (!result) {
            ZLogger.d("fetchUuidsWithSdp failed");
            return false;
        }
        try {
            synchronized (lock) {
                // Blocks the calling thread for up to 5000 ms. The method returns true after a
                // timeout too, so true means only that the SDP request started.
                lock.wait(5000);
            }
        } catch (InterruptedException e) {
            ZLogger.w(e.getMessage());
        }
        return true;
    }

    public final boolean connectTransport(SppTransportConnParams connParams) {
        // Set before connecting, so a concurrent startConnect sees CONNECTING and does not queue a
        // duplicate.
        updateConnectionState(BluetoothProfile.STATE_CONNECTING);
        mDeviceAddress = connParams.getDeviceAddress();
        boolean result = getTransportLayer().connect(connParams);
        if (!result) {
            ZLogger.d(DBG, "peripheral connect failed");
            // A refused connect rolls the state back so later startConnect calls are not blocked
            // as already connecting.
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            return false;
        } else {
            return true;
        }
    }
}
