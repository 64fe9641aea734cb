package com.lanriren.ble.base.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanriren.ble.base.bluetooth.spp.MyBumblebeeCallback;
import com.lanriren.ble.base.communication.responseImpl.DeviceNotifyListener;
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ring SDK's link manager (com.lanriren.ble, the ring maker's SDK that no
 * registry serves). Connecting to the stand-in ring's address connects it at once: the app hears
 * it through the same BleAction broadcasts (connected, then services discovered); any other
 * address is not found (a status broadcast, as a failed attempt). Notifications the ring sends go
 * to the listeners added per type.
 */
public class BleOperateManager {

    private static BleOperateManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DeviceNotifyListener> outListeners = new HashMap<>();
    private boolean connected;
    private boolean needConnect = true;
    private boolean ready;
    private String reConnectMac = "";
    private MyBumblebeeCallback sppCallback;
    private int notifyingType = -1;

    /** Set by the app once the ring's time was set after a Realtek bind. */
    public boolean rtkBindTag;

    public static synchronized BleOperateManager getInstance() {
        if (instance == null) instance = new BleOperateManager();
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isNeedConnect() { return needConnect; }

    public void setNeedConnect(boolean needConnect) { this.needConnect = needConnect; }

    public boolean isReady() { return ready; }

    public void setReady(boolean ready) { this.ready = ready; }

    public String getReConnectMac() { return reConnectMac; }

    public void setReConnectMac(String mac) { this.reConnectMac = mac == null ? "" : mac; }

    public boolean getRtkBindTag() { return rtkBindTag; }

    public void setRtkBindTag(boolean tag) { rtkBindTag = tag; }

    private static Context context() {
        return StandInRing.appContext();
    }

    private static BluetoothDevice device(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.getRemoteDevice(mac.toUpperCase()) : null;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    /** Connects to mac; only the stand-in ring answers. */
    public void connectDirectly(String mac) {
        if (mac == null || mac.isEmpty()) return;
        needConnect = true;
        reConnectMac = mac;
        StandInRing ring = StandInRing.getInstance();
        if (!ring.getAddress().equalsIgnoreCase(mac)) {
            main.post(() -> send(new Intent(BleAction.BLE_STATUS)
                    .putExtra(BleAction.EXTRA_STATUS, 133).putExtra(BleAction.EXTRA_CODE, 133)));
            return;
        }
        if (connected) return;
        connected = true;
        DeviceManager.getInstance().setDeviceAddress(ring.getAddress());
        DeviceManager.getInstance().setDeviceName(ring.getName());
        BluetoothDevice device = device(ring.getAddress());
        main.post(() -> {
            send(new Intent(BleAction.BLE_CONNECT_STATUS)
                    .putExtra(BleAction.EXTRA_DEVICE, device).putExtra(BleAction.EXTRA_CONNECTED, true));
            send(new Intent(BleAction.BLE_SERVICE_DISCOVERED));
        });
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        ready = false;
        BluetoothDevice device = device(StandInRing.getInstance().getAddress());
        main.post(() -> send(new Intent(BleAction.BLE_CONNECT_STATUS)
                .putExtra(BleAction.EXTRA_DEVICE, device).putExtra(BleAction.EXTRA_CONNECTED, false)));
    }

    /** Pairs (bonds) the classic link; the stand-in ring needs none. */
    public void createBondBlueTooth(BluetoothDevice device) {
    }

    public void createBondBluetoothJieLi(BluetoothDevice device) {
    }

    public void bleCreateBond() {
    }

    public void addOutDeviceListener(int type, DeviceNotifyListener listener) {
        outListeners.put(type, listener);
    }

    public void removeOutDeviceListener(int type) {
        outListeners.remove(type);
    }

    public void removeNotifyListener(int type) {
        outListeners.remove(type);
    }

    /** Drops every listener but the one the ring is notifying now. */
    public void removeOthersListener() {
        outListeners.keySet().removeIf(type -> type != notifyingType);
    }

    public void registerSppCallback(MyBumblebeeCallback callback) {
        sppCallback = callback;
    }

    /** The ring tells the app something (type and payload), as its notify characteristic would. */
    public void notifyFromRing(int type, byte[] payload) {
        DeviceNotifyListener listener = outListeners.get(type);
        if (listener == null) return;
        DeviceNotifyRsp rsp = new DeviceNotifyRsp();
        byte[] data = new byte[payload.length + 1];
        data[0] = (byte) type;
        System.arraycopy(payload, 0, data, 1, payload.length);
        rsp.acceptData(data);
        main.post(() -> {
            notifyingType = type;
            try {
                listener.onDataResponse(rsp);
            } finally {
                notifyingType = -1;
            }
        });
    }
}
