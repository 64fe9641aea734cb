package com.lanriren.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.BleOperateManager;
import com.lanriren.ble.base.communication.bigData.AlarmNewEntity;
import com.lanriren.ble.base.communication.bigData.bean.ECardEntity;
import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity;
import com.lanriren.ble.base.communication.bigData.bean.ManualBloodOxygen;
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate;
import com.lanriren.ble.base.communication.bigData.bean.SingleMeasureEcgEntity;
import com.lanriren.ble.base.communication.bigData.resp.IIntervalHeartRateCallback;
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualBloodOxygenResponse;
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse;
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataQrCodeResponse;
import com.lanriren.ble.base.communication.bigData.resp.ISingleMeasureEcgCallback;
import com.lanriren.ble.base.communication.bigData.resp.IWifiRecordFileResponse;
import com.lanriren.ble.base.communication.entity.WifiRecordFileResModel;
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ring SDK's large-data channel (com.lanriren.ble, the ring maker's SDK that no
 * registry serves). The stand-in ring keeps what it is written here (alarms, emergency contacts,
 * the nickname, the phone's location) and answers reads from it; data series it holds come from
 * holdLarge. A packet is a 6-byte header (0xBC, the command, the payload length and a sum, two
 * bytes each, low first) then the payload. With no ring connected nothing answers.
 */
public class LargeDataHandler {

    public static final int CMD_ALARM = 0x2C;
    public static final int CMD_EMERGENCY_CONTACT = 0x3B;
    /** The custom face's layout (the app's reply handler reads it under 0x3A). */
    public static final int CMD_CUSTOM_WATCH = 0x3A;
    /** The blood sugar: 49-byte days as the blood oxygen's. */
    public static final int CMD_BLOOD_SUGAR = 0x47;
    /** The automatic blood oxygen: 49-byte days, each its days back, then each hour's highest and lowest value. */
    public static final int CMD_BLOOD_OXYGEN = 0x2A;

    private static LargeDataHandler instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, byte[]> held = new HashMap<>();
    private AlarmNewEntity alarms = new AlarmNewEntity();
    private String nickName = "";
    private double[] location;
    private boolean enabled;

    public static synchronized LargeDataHandler getInstance() {
        if (instance == null) instance = new LargeDataHandler();
        return instance;
    }

    /** A payload the ring holds for a command (a day of sleep, blood sugar...). */
    public void holdLarge(int cmd, byte[] payload) {
        held.put(cmd, payload);
    }

    public String getDeviceNickName() { return nickName; }

    public double[] getLocation() { return location; }

    public AlarmNewEntity getAlarms() { return alarms; }

    private static boolean connected() {
        return BleOperateManager.getInstance().isConnected();
    }

    static byte[] packet(int cmd, byte[] payload) {
        byte[] out = new byte[payload.length + 6];
        out[0] = (byte) 0xBC;
        out[1] = (byte) cmd;
        out[2] = (byte) payload.length;
        out[3] = (byte) (payload.length >> 8);
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        out[4] = (byte) sum;
        out[5] = (byte) (sum >> 8);
        System.arraycopy(payload, 0, out, 6, payload.length);
        return out;
    }

    /** The ring's data channel is opened once its services are found. */
    public void initEnable() {
        enabled = true;
    }

    public void setDeviceNickName(String name) {
        if (connected()) nickName = name == null ? "" : name;
    }

    public void writeLocation(double longitude, double latitude, String name) {
        if (connected()) location = new double[]{longitude, latitude};
    }

    public void writeAlarm(AlarmNewEntity entity) {
        if (connected() && entity != null) alarms = entity;
    }

    /** Answers with the alarms: type 1, the count, then each record (length, repeat and on bits, minute, title). */
    public void readAlarm(ILargeDataResponse callback) {
        if (!connected() || callback == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        List<AlarmNewEntity.AlarmBean> list = alarms.data == null ? new ArrayList<>() : alarms.data;
        out.write(list.size());
        for (AlarmNewEntity.AlarmBean a : list) {
            byte[] title = a.content == null ? new byte[0] : a.content.getBytes(StandardCharsets.UTF_8);
            out.write(4 + title.length);
            out.write(a.repeatAndEnable);
            out.write(a.min);
            out.write(a.min >> 8);
            out.write(title, 0, title.length);
        }
        byte[] data = packet(CMD_ALARM, out.toByteArray());
        main.post(() -> callback.parseData(CMD_ALARM, data));
    }

    public void writeEmergencyContact(byte[] data, ILargeDataResponse callback) {
        if (!connected()) return;
        held.put(CMD_EMERGENCY_CONTACT, data == null ? new byte[0] : data);
        if (callback != null) {
            byte[] reply = packet(CMD_EMERGENCY_CONTACT, new byte[]{2, 0});
            main.post(() -> callback.parseData(CMD_EMERGENCY_CONTACT, reply));
        }
    }

    public void readEmergencyContact(int type, ILargeDataResponse callback) {
        reply(CMD_EMERGENCY_CONTACT, callback);
    }

    public void readCustomWatch(ILargeDataResponse callback) {
        reply(CMD_CUSTOM_WATCH, callback);
    }

    /** The cards (QR codes) the stand-in ring holds, by card type. */
    private final Map<Integer, String> cards = new HashMap<>();

    public Map<Integer, String> getCards() { return cards; }

    private void cardReply(ILargeDataQrCodeResponse callback, int type, int deviceError, int readOrWrite, String url, boolean support) {
        ECardEntity entity = new ECardEntity();
        entity.type = type;
        entity.deviceError = deviceError;
        entity.readOrWrite = readOrWrite;
        entity.url = url;
        entity.support = support;
        main.post(() -> callback.qrCode(entity));
    }

    /** Whether the ring shows cards: answered as card type 255. */
    public void readECardSupport(ILargeDataQrCodeResponse callback) {
        if (!connected() || callback == null) return;
        cardReply(callback, 255, 2, 1, "", true);
    }

    /** The code of a card (empty when the ring holds none of that type). */
    public void readECard(int type, ILargeDataQrCodeResponse callback) {
        if (!connected() || callback == null) return;
        String url = cards.get(type);
        cardReply(callback, type, 2, 1, url == null ? "" : url, true);
    }

    /** Stores a card's code; answers deviceError 0 when taken, 1 when the code is empty. */
    public void writeECard(int type, String url, ILargeDataQrCodeResponse callback) {
        if (!connected() || callback == null) return;
        if (url == null || url.isEmpty()) {
            cardReply(callback, type, 1, 2, "", true);
            return;
        }
        cards.put(type, url);
        cardReply(callback, type, 0, 2, url, true);
    }

    /** The blood sugar days the ring holds: the day [type] days back, or all of them (0xff). */
    public void syncBloodSugar(int type, ILargeDataResponse callback) {
        days(CMD_BLOOD_SUGAR, type, callback);
    }

    /** The automatic blood oxygen days the ring holds: the day [type] days back, or all of them (0xff). */
    public void syncBloodOxygen(int type, ILargeDataResponse callback) {
        days(CMD_BLOOD_OXYGEN, type, callback);
    }

    private void days(int cmd, int type, ILargeDataResponse callback) {
        if (!connected() || callback == null) return;
        byte[] days = held.get(cmd);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; days != null && at + 49 <= days.length; at += 49) {
            if (type == 0xff || days[at] == (byte) type) out.write(days, at, 49);
        }
        byte[] data = packet(cmd, out.toByteArray());
        main.post(() -> callback.parseData(cmd, data));
    }

    /** The single blood oxygen measurements of a day (days back; 0xff: today) the ring holds: minute (2 bytes, low first) and value. */
    public void syncManualBloodOxygen(int type, ILargeDataManualBloodOxygenResponse callback) {
        if (!connected() || callback == null) return;
        int day = type == 0xff ? 0 : type;
        byte[] payload = held.get(0x300 + day);
        List<ManualBloodOxygen.DetailBean> data = new ArrayList<>();
        for (int at = 0; payload != null && at + 3 <= payload.length; at += 3) {
            ManualBloodOxygen.DetailBean bean = new ManualBloodOxygen.DetailBean();
            bean.setM((payload[at] & 0xFF) | (payload[at + 1] & 0xFF) << 8);
            bean.setV(payload[at + 2] & 0xFF);
            data.add(bean);
        }
        ManualBloodOxygen oxygen = new ManualBloodOxygen();
        oxygen.setIndex(day);
        oxygen.setData(data);
        main.post(() -> callback.manualBloodOxygen(oxygen));
    }

    private void reply(int cmd, ILargeDataResponse callback) {
        if (!connected() || callback == null) return;
        byte[] payload = held.get(cmd);
        byte[] data = packet(cmd, payload == null ? new byte[0] : payload);
        main.post(() -> callback.parseData(cmd, data));
    }

    /** A night's sleep (the held SleepNewProtoResp payload of that day) to both callbacks. */
    public void syncSleepList(int day, ILargeDataSleepResponse first, ILargeDataSleepResponse second) {
        if (!connected()) return;
        byte[] payload = held.get(0x100 + (day & 0xFF));
        SleepNewProtoResp resp = new SleepNewProtoResp();
        resp.acceptData(payload == null ? new byte[0] : payload);
        main.post(() -> {
            if (first != null) first.sleepData(resp);
            if (second != null) second.sleepData(resp);
        });
    }

    /** Timed heart rates of a day (days back from today); the held values, a byte each. */
    public void syncIntervalHeartRateWithCallback(int day, IIntervalHeartRateCallback callback) {
        if (!connected() || callback == null) return;
        byte[] payload = held.get(0x200 + (day & 0xFF));
        IntervalHeartRateEntity entity = new IntervalHeartRateEntity();
        List<Integer> values = new ArrayList<>();
        if (payload != null) for (byte b : payload) values.add(b & 0xFF);
        entity.setArray(values);
        entity.setDayIndex(day);
        entity.setInterval(5);
        main.post(() -> callback.readIntervalHeartRate(entity));
    }

    public void syncManualHeartRateList(int day, ILargeDataManualHeartRateResponse callback) {
        if (!connected() || callback == null) return;
        ManualHeartRate rate = new ManualHeartRate();
        main.post(() -> callback.manualHeart(rate));
    }

    /** One ECG measurement: the ring reports a heart rate and no trace. */
    public void startSingleMeasureEcg(int type, ISingleMeasureEcgCallback callback) {
        if (!connected() || callback == null) return;
        SingleMeasureEcgEntity entity = new SingleMeasureEcgEntity();
        entity.setMeasureType(type);
        entity.setHeartRate(72);
        entity.setArray(new ArrayList<>());
        main.post(() -> callback.readSingleMeasureData(entity));
    }

    /** The ring's Wi-Fi file server (on this machine) and how many recordings it offers (all it holds). */
    public void readWifiRecordFileCount(IWifiRecordFileResponse callback) {
        if (!connected() || callback == null) return;
        WifiRecordFileResModel model = new WifiRecordFileResModel();
        model.setIpAddress("127.0.0.1");
        model.setPort(8080);
        model.setFileCount(com.lanriren.ble.base.bluetooth.StandInRing.getInstance().getRecordings().size());
        main.post(() -> callback.onRes(model));
    }

    /** Opens the ring's Wi-Fi transfer mode: the reply names its file server (on this machine). */
    public void openWifiRecordTransferMode(IWifiRecordFileResponse callback) {
        if (!connected() || callback == null) return;
        WifiRecordFileResModel model = new WifiRecordFileResModel();
        model.setIpAddress("127.0.0.1");
        model.setPort(8080);
        main.post(() -> callback.onRes(model));
    }

    public void sendWifiRecordTransferComplete() {
    }
}
