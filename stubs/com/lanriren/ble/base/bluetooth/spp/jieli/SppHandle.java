package com.lanriren.ble.base.bluetooth.spp.jieli;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.spp.SerialListener;
import com.lanriren.ble.base.communication.file.IEbookCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's classic-link (music chip) handler (com.lanriren.ble, the ring maker's SDK that no registry serves). The stand-in ring has no
 * music chip (its SetTimeRsp says so), so the link never connects: a file prepared is refused
 * and a listing reports an error.
 */
public class SppHandle {

    public static final int FileTypeMuSic = 1;

    private static SppHandle instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> songs = new ArrayList<>();
    private int currFileType;
    private IEbookCallback callback;
    private SerialListener listener;

    public static synchronized SppHandle getInstance() {
        if (instance == null) instance = new SppHandle();
        return instance;
    }

    public boolean isConnected() {
        return false;
    }

    public void setCurrFileType(int type) {
        currFileType = type;
    }

    public void registerCallback(IEbookCallback callback) {
        this.callback = callback;
    }

    public void setSerialListener(SerialListener listener) {
        this.listener = listener;
    }

    public boolean executeFilePrepare(String name) {
        return isConnected();
    }

    public void cmdFileInit(String name) {
        if (!isConnected()) return;
        songs.add(name);
    }

    /** Lists the songs on the ring. */
    public void start(int type) {
        IEbookCallback c = callback;
        if (c == null) return;
        main.post(() -> c.onActionResult(isConnected() ? 0 : 1));
    }
}
