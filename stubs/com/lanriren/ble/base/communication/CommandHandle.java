package com.lanriren.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanriren.ble.base.bluetooth.BleAction;
import com.lanriren.ble.base.bluetooth.BleOperateManager;
import com.lanriren.ble.base.bluetooth.StandInRing;
import com.lanriren.ble.base.communication.req.BaseReqCmd;
import com.lanriren.ble.base.communication.rsp.BaseRspCmd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ring SDK's command channel (com.lanriren.ble, the ring maker's SDK that no
 * registry serves). A request goes to the stand-in ring while it is connected; its reply is read
 * into the reply class of the request's key and handed to the callback on the main thread.
 */
public class CommandHandle {

    private static CommandHandle instance;

    /** Reply class of each command key. */
    private static final Map<Byte, Class<? extends BaseRspCmd>> REPLIES = new HashMap<>();

    public static void registerReply(byte key, Class<? extends BaseRspCmd> type) {
        REPLIES.put(key, type);
    }

    static {
        Keys.registerAll();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Reads the hardware version (a characteristic of the device information service). */
    public final UUID readHwRequest = Constants.CHAR_HW_REVISION;
    /** Reads the firmware version. */
    public final UUID readFmRequest = Constants.CHAR_FIRMWARE_REVISION;

    public static synchronized CommandHandle getInstance() {
        if (instance == null) instance = new CommandHandle();
        return instance;
    }

    public UUID getReadHwRequest() { return readHwRequest; }

    public UUID getReadFmRequest() { return readFmRequest; }

    /**
     * Sends req; the reply (of the key's class) goes to callback. The callback is taken raw, as
     * callers pass typed handlers, untyped lambdas and null alike.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void executeReqCmd(BaseReqCmd req, ICommandResponse callback) {
        byte[] reply = send(req);
        if (reply == null || callback == null) return;
        Class<? extends BaseRspCmd> type = REPLIES.get(req.getKey());
        BaseRspCmd rsp;
        try {
            rsp = type != null ? type.getDeclaredConstructor().newInstance() : new BaseRspCmd();
        } catch (ReflectiveOperationException e) {
            rsp = new BaseRspCmd();
        }
        rsp.setCmdType(req.getKey());
        try {
            rsp.acceptData(reply);
        } catch (RuntimeException e) {
            rsp.setStatus(1);
        }
        final BaseRspCmd result = rsp;
        main.post(() -> {
            try {
                callback.onDataResponse(result);
            } catch (ClassCastException e) {
                // the caller asked for another reply type than the key gives: no answer
            }
        });
    }

    public void executeReqCmdNoCallback(BaseReqCmd req) {
        send(req);
    }

    /** Reads a characteristic of the ring; the value comes as a BleAction read broadcast. */
    public void execReadCmd(UUID characteristic) {
        if (!BleOperateManager.getInstance().isConnected()) return;
        byte[] value = StandInRing.getInstance().readCharacteristic(characteristic.toString());
        if (value == null) return;
        main.post(() -> LocalBroadcastManager.getInstance(StandInRing.appContext()).sendBroadcast(
                new Intent(BleAction.BLE_CHARACTERISTIC_READ)
                        .putExtra(BleAction.EXTRA_CHARACTERISTIC, characteristic.toString())
                        .putExtra(BleAction.EXTRA_DATA, value)));
    }

    private byte[] send(BaseReqCmd req) {
        if (req == null || !BleOperateManager.getInstance().isConnected()) return null;
        return StandInRing.getInstance().handle(req.getKey(), req.getSubData());
    }
}
