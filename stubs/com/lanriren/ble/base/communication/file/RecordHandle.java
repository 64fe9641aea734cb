package com.lanriren.ble.base.communication.file;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.BleOperateManager;
import com.lanriren.ble.base.bluetooth.StandInRing;
import com.lanriren.ble.base.communication.entity.RecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ring SDK's RecordHandle (com.lanriren.ble, the ring maker's SDK that no registry serves): the voice recordings the stand-in ring holds (by file
 * name, {@link StandInRing#getRecordings}), listed, read and deleted through the callbacks; with no ring connected each action
 * reports error 1.
 */
public class RecordHandle {

    private static RecordHandle instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IRecordCallback> callbacks = new ArrayList<>();

    public static synchronized RecordHandle getInstance() {
        if (instance == null) instance = new RecordHandle();
        return instance;
    }

    /** A recording the ring holds. */
    public void putRecordFile(String name, byte[] data) {
        files().put(name, data);
    }

    private static Map<String, byte[]> files() {
        return StandInRing.getInstance().getRecordings();
    }

    public void initRegister() {
    }

    public void registerCallback(IRecordCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void clearCallback() {
        callbacks.clear();
    }

    private boolean ready(List<IRecordCallback> targets) {
        if (BleOperateManager.getInstance().isConnected()) return true;
        main.post(() -> { for (IRecordCallback c : targets) c.onActionResult(1); });
        return false;
    }

    /** Lists the recordings. */
    public void start(int type) {
        List<IRecordCallback> targets = new ArrayList<>(callbacks);
        if (!ready(targets)) return;
        ArrayList<RecordEntity> names = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : files().entrySet()) {
            RecordEntity r = new RecordEntity();
            r.fileName = e.getKey();
            r.length = listedLength(e.getValue());
            names.add(r);
        }
        main.post(() -> { for (IRecordCallback c : targets) c.onFileNames(names); });
    }

    public void readRecordFile(int type, String name) {
        List<IRecordCallback> targets = new ArrayList<>(callbacks);
        if (!ready(targets)) return;
        byte[] held = files().get(name);
        byte[] data = held == null ? null : sent(held);
        main.post(() -> {
            if (data == null) {
                for (IRecordCallback c : targets) c.onActionResult(2);
                return;
            }
            for (IRecordCallback c : targets) {
                c.onReceiver(data);
                c.onProgress(1f);
                c.onComplete();
            }
        });
    }

    /** What a read hands over of a recording the ring holds: here the bytes as held. */
    protected byte[] sent(byte[] held) {
        return held;
    }

    /** The length the list gives a recording: that of what a read hands over. */
    protected long listedLength(byte[] held) {
        return held.length;
    }

    public void deleteRecordFile(int index, String name) {
        List<IRecordCallback> targets = new ArrayList<>(callbacks);
        if (!ready(targets)) return;
        boolean removed = files().remove(name) != null;
        main.post(() -> { for (IRecordCallback c : targets) c.onActionResult(removed ? 0 : 2); });
    }

    public void deleteAllRecordFiles() {
        List<IRecordCallback> targets = new ArrayList<>(callbacks);
        if (!ready(targets)) return;
        files().clear();
        main.post(() -> { for (IRecordCallback c : targets) c.onActionResult(0); });
    }
}
