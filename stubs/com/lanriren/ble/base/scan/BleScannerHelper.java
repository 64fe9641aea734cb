package com.lanriren.ble.base.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.StandInRing;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the ring SDK's scanner (com.lanriren.ble, the ring maker's SDK that no registry serves): a scan finds the stand-in ring (when its name passes
 * the name filter) and hands it to the callback with its signal and an advert carrying its name
 * (AD type 0x09), then stops after the scan time.
 */
public class BleScannerHelper {

    public static final long SCAN_MILLIS = 10_000L;

    private static BleScannerHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> filters = new ArrayList<>();
    private ScanWrapperCallback callback;
    private Runnable stopTask;

    public static synchronized BleScannerHelper getInstance() {
        if (instance == null) instance = new BleScannerHelper();
        return instance;
    }

    /** Name prefixes that a device must start with to be reported (empty: all). */
    public void setScanFilter(List<String> names) {
        filters.clear();
        if (names != null) filters.addAll(names);
    }

    public void reSetCallback() {
        callback = null;
    }

    private boolean passes(String name) {
        if (filters.isEmpty()) return true;
        for (String f : filters) if (f != null && name.startsWith(f)) return true;
        return false;
    }

    public void scanDevice(Context context, UUID service, ScanWrapperCallback callback) {
        stopScan(context);
        this.callback = callback;
        if (callback == null) return;
        main.post(callback::onStart);
        StandInRing ring = StandInRing.getInstance();
        if (passes(ring.getName())) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter != null ? adapter.getRemoteDevice(ring.getAddress()) : null;
            byte[] name = ring.getName().getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09;
            System.arraycopy(name, 0, record, 2, name.length);
            main.post(() -> {
                if (this.callback == callback) callback.onLeScan(device, -58, record);
            });
        }
        stopTask = () -> stopScan(context);
        main.postDelayed(stopTask, SCAN_MILLIS);
    }

    public void stopScan(Context context) {
        if (stopTask != null) main.removeCallbacks(stopTask);
        stopTask = null;
        ScanWrapperCallback c = callback;
        callback = null;
        if (c != null) c.onStop();
    }

    /** Forgets the phone's pairing with mac; the stand-in ring keeps none. */
    public void removeMacSystemBond(String mac) {
    }

    public void removeSystemBle() {
    }
}
