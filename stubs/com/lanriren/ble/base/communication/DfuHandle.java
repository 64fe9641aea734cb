package com.lanriren.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.BleOperateManager;
import com.lanriren.ble.base.bluetooth.StandInRing;

import java.io.File;

/**
 * Stand-in for the ring SDK's firmware updater (com.lanriren.ble, the ring maker's SDK that no registry serves): takes a firmware file and walks the stand-in
 * ring through the steps (1 start, 2 send, 3 check, 4 done), each reported to the callback; with
 * no ring connected, or no file, a step fails (result 1). At the check the ring installs the file
 * (its name without ".bin" is the version the ring then reports).
 */
public class DfuHandle {

    private static DfuHandle instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IOpResult callback;
    private File file;

    public interface IOpResult {
        void onActionResult(int action, int result);

        default void onProgress(int progress) {}
    }

    public static synchronized DfuHandle getInstance() {
        if (instance == null) instance = new DfuHandle();
        return instance;
    }

    public void initCallback() {
        callback = null;
    }

    public boolean checkFile(String path) {
        File f = new File(path);
        file = f.isFile() && f.length() > 0 ? f : null;
        return file != null;
    }

    private void step(int action) {
        IOpResult c = callback;
        if (c == null) return;
        int result = BleOperateManager.getInstance().isConnected() && file != null ? 0 : 1;
        main.post(() -> c.onActionResult(action, result));
    }

    public void start(IOpResult callback) {
        this.callback = callback;
        step(1);
    }

    public void init() { step(2); }

    /** Sends the firmware's packets, reporting the share sent (0..100) as it goes. */
    public void sendPacket() {
        IOpResult c = callback;
        if (c != null && file != null && BleOperateManager.getInstance().isConnected()) {
            main.post(() -> { for (int p = 20; p <= 100; p += 20) c.onProgress(p); });
        }
        step(3);
    }

    public void check() {
        if (file != null && BleOperateManager.getInstance().isConnected()) {
            try {
                StandInRing.getInstance().installFirmware(file.getName().replaceFirst("\\.bin$", ""),
                        java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (java.io.IOException e) {
                file = null;
            }
        }
        step(4);
    }

    public void endAndRelease() {
        callback = null;
        file = null;
    }
}
