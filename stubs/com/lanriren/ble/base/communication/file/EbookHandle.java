package com.lanriren.ble.base.communication.file;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ring SDK's e-book handler (com.lanriren.ble, the ring maker's SDK that no registry serves): the books on the stand-in ring, by name. */
public class EbookHandle {

    private static EbookHandle instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> books = new ArrayList<>();
    private IEbookCallback callback;

    public static synchronized EbookHandle getInstance() {
        if (instance == null) instance = new EbookHandle();
        return instance;
    }

    public void registerCallback(IEbookCallback callback) {
        this.callback = callback;
    }

    /** A book the ring holds. */
    public void putEbook(String name) {
        if (!books.contains(name)) books.add(name);
    }

    /** Lists the ring's books (onFileNames); with no ring connected reports error 1. */
    public void start() {
        IEbookCallback c = callback;
        if (c == null) return;
        if (!com.lanriren.ble.base.bluetooth.BleOperateManager.getInstance().isConnected()) {
            main.post(() -> c.onActionResult(1));
            return;
        }
        ArrayList<String> names = new ArrayList<>(books);
        main.post(() -> c.onFileNames(names));
    }

    public void deleteEbook(int index, String name) {
        boolean removed = books.remove(name);
        IEbookCallback c = callback;
        if (c != null) main.post(() -> {
            if (removed) c.onDeleteSuccess(index); else c.onActionResult(2);
        });
    }
}
