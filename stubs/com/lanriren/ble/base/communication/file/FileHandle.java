package com.lanriren.ble.base.communication.file;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.BleOperateManager;
import com.lanriren.ble.base.bluetooth.StandInRing;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's file sender (com.lanriren.ble, the ring maker's SDK that no registry serves): sends a file (a watch face, a picture, the
 * temperature series request) to the stand-in ring in 244-byte packets and reports the progress
 * and the end to the callbacks; with no ring connected it reports error 1.
 */
public class FileHandle {

    private static FileHandle instance;

    /** 1 watch face, 2 custom wallpaper, others as the app sets. */
    public int currFileType;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SimpleCallback> callbacks = new ArrayList<>();
    private byte[] data = new byte[0];
    private Object initParam;
    private String fileName = "";

    public static synchronized FileHandle getInstance() {
        if (instance == null) instance = new FileHandle();
        return instance;
    }

    public int getCurrFileType() { return currFileType; }

    public void setCurrFileType(int type) { currFileType = type; }

    public void initRegister() {
    }

    public void registerCallback(SimpleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(SimpleCallback callback) {
        callbacks.remove(callback);
    }

    public void clearCallback() {
        callbacks.clear();
    }

    /** Takes the file to send; false when it is empty. */
    public boolean checkData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        return this.data.length > 0;
    }

    /** Sends the file's header to the ring, which then takes the file (see start()). */
    public void cmdFileInit(Object param) {
        initParam = param;
        start();
    }

    /** Sends the file taken by checkData. */
    public void start() {
        List<SimpleCallback> targets = new ArrayList<>(callbacks);
        if (!BleOperateManager.getInstance().isConnected()) {
            main.post(() -> { for (SimpleCallback c : targets) c.onActionResult(1); });
            return;
        }
        int packets = Math.max(1, (data.length + 243) / 244);
        main.post(() -> {
            for (int i = 1; i <= packets; i++) {
                int progress = i * 100 / packets;
                for (SimpleCallback c : targets) c.onProgress(progress);
            }
            StandInRing.getInstance().receiveFile(currFileType, fileName, data);
            for (SimpleCallback c : targets) c.onComplete();
        });
    }

    /** Asks the ring for one temperature reading of the given kind. */
    public void startObtainTemperatureOnce(int type) {
        currFileType = type;
        start();
    }

    /** Asks the ring for the day's temperature series of the given kind. */
    public void startObtainTemperatureSeries(int type) {
        currFileType = type;
        start();
    }

    /** Reads the file at path to send it; false when it is missing or empty. */
    public boolean executeFilePrepare(String path) {
        try {
            File file = new File(path);
            return file.isFile() && checkData(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    /** Tells the ring the name and kind of the file prepared, and sends it. */
    public void executeFileInit(String name, int type) {
        fileName = name == null ? "" : name;
        start();
    }
}
