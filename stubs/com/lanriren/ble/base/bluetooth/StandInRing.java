package com.lanriren.ble.base.bluetooth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in ring itself (no real ring is reachable here): what the ring SDK stand-in talks to
 * instead of Bluetooth. It has a name, an address and a battery, keeps the last payload written
 * under each command key, and answers a read with what it was last sent, so settings written can
 * be read back. Records it holds are kept per command key as whole replies.
 */
public final class StandInRing {

    public static final String NAME = "R02_STANDIN";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    public static final String HW_VERSION = "R02_V1.0";
    public static final String FW_VERSION = "R02_1.00.01_250101";

    /** The highest brightness of the ring's screen. */
    public static final int MAX_LIGHT = 5;

    private static StandInRing instance;

    private int battery = 80;
    private String firmwareVersion = FW_VERSION;
    private byte[] firmware;
    private boolean charging;
    private final Map<Byte, byte[]> written = new HashMap<>();
    /** The prayer reminder timers by slot: switch, hour, minute, offset, advance as last written. */
    private final Map<Integer, byte[]> prayerTimers = new HashMap<>();
    private final Map<Byte, List<byte[]>> records = new HashMap<>();
    private final List<byte[]> received = new ArrayList<>();
    /**
     * What it reports it supports (the functions reply, key 0x3C): all, and it has a screen. A test
     * clears bits before the ring connects to stand in for another model (byte 9 bit 0x80: Wi-Fi import).
     */
    public final byte[] functions = {1, (byte) 0xBF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    /** The voice recordings it holds, by file name (RecordHandle and RecordHandleV2 reach them). */
    private final Map<String, byte[]> recordings = new java.util.LinkedHashMap<>();

    public Map<String, byte[]> getRecordings() { return recordings; }

    /** Bytes of one recorded packet: 20 ms of 16 kHz mono voice at 16 kbit/s. */
    public static final int VOICE_PACKET = 40;

    /**
     * The ring records [millis] of voice (its microphone hears a 440 Hz tone) and keeps it under
     * [name] as it keeps its recordings: raw Opus packets of {@link #VOICE_PACKET} bytes, one
     * after another (the served Concentus codec encodes them).
     */
    public void recordVoice(String name, int millis) {
        try {
            io.github.jaredmdobson.concentus.OpusEncoder encoder = new io.github.jaredmdobson.concentus.OpusEncoder(
                    16000, 1, io.github.jaredmdobson.concentus.OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setBitrate(VOICE_PACKET * 8 * 50);
            encoder.setUseVBR(false);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            short[] frame = new short[320];
            byte[] packet = new byte[VOICE_PACKET];
            for (int f = 0; f < millis / 20; f++) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * frame.length + i) / 16000.0));
                }
                out.write(packet, 0, encoder.encode(frame, 0, frame.length, packet, 0, packet.length));
            }
            recordings.put(name, out.toByteArray());
        } catch (io.github.jaredmdobson.concentus.OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A recording held as Opus packets, decoded to 16-bit little-endian PCM at 16 kHz mono. */
    public static byte[] voicePcm(byte[] opus) {
        try {
            io.github.jaredmdobson.concentus.OpusDecoder decoder = new io.github.jaredmdobson.concentus.OpusDecoder(16000, 1);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            short[] frame = new short[1920];
            for (int at = 0; at < opus.length; at += VOICE_PACKET) {
                int samples = decoder.decode(opus, at, Math.min(VOICE_PACKET, opus.length - at), frame, 0, frame.length, false);
                for (int i = 0; i < samples; i++) {
                    out.write(frame[i]);
                    out.write(frame[i] >> 8);
                }
            }
            return out.toByteArray();
        } catch (io.github.jaredmdobson.concentus.OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's context (the SDK is handed none): the running application. */
    public static android.content.Context appContext() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized StandInRing getInstance() {
        if (instance == null) instance = new StandInRing();
        return instance;
    }

    /** Back to a fresh ring (nothing written, full history cleared). */
    public static synchronized void reset() {
        instance = new StandInRing();
    }

    public String getName() { return NAME; }

    public String getAddress() { return ADDRESS; }

    public int getBattery() { return battery; }

    public void setBattery(int battery) { this.battery = battery; }

    public boolean isCharging() { return charging; }

    public void setCharging(boolean charging) { this.charging = charging; }

    /** A characteristic's value: the version strings of the device information service. */
    public byte[] readCharacteristic(String uuid) {
        if (uuid.startsWith("00002a26")) return firmwareVersion.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        if (uuid.startsWith("00002a27")) return HW_VERSION.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        return null;
    }

    /** Takes a firmware update: the file's bytes become its firmware, and it reports version. */
    public synchronized void installFirmware(String version, byte[] bytes) {
        firmwareVersion = version;
        firmware = bytes;
    }

    /** The firmware the ring last took by an update, or null. */
    public synchronized byte[] getFirmware() { return firmware; }

    /** What the ring's sensor reads for a measuring type: heart rate, blood oxygen... */
    private static int measured(int type) {
        switch (type) {
            case 3: return 98;   // blood oxygen %
            case 5: return 36;   // skin temperature
            case 8: return 30;   // stress
            case 10: return 45;  // HRV ms
            case 9: return 55;   // blood sugar (tenths of mmol/L)
            case 11: return 165; // temperature (tenths of a degree above 20)
            default: return 72;  // heart rate
        }
    }

    /**
     * The ring sends a notification of its own (a key pressed on it: key byte, then action), as
     * the SDK hands it to the app: a characteristic-change broadcast.
     */
    public void push(byte[] data) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext()).sendBroadcast(
                new android.content.Intent(BleAction.BLE_CHARACTERISTIC_CHANGE).putExtra(BleAction.EXTRA_DATA, data));
    }

    /**
     * A record the ring holds, answered as-is to reads of key: a read of a day (heart rates, HRV,
     * stress, prayer counts, steps, sport detail, sleep) with the record of that day, as often as
     * it is asked; other reads with the oldest held, once.
     */
    public void addRecord(byte key, byte[] reply) {
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(reply);
    }

    /** Every packet the ring was sent, key first. */
    public List<byte[]> getReceived() { return received; }

    /** The last payload written under key, or null. */
    public byte[] getWritten(byte key) { return written.get(key); }

    /**
     * Takes a request (key and payload) and gives the reply's payload, or null when the ring
     * sends none. Payload byte 0 is the action for settings: 1 read, 2 write, 3 read by the ring.
     */
    public synchronized byte[] handle(byte key, byte[] sub) {
        if (sub == null) sub = new byte[0];
        byte[] packet = new byte[sub.length + 1];
        packet[0] = key;
        System.arraycopy(sub, 0, packet, 1, sub.length);
        received.add(packet);

        if (key == 0x03) { // battery
            return new byte[]{(byte) battery, (byte) (charging ? 1 : 0)};
        }
        if (key == 0x01) { // time set: what the ring supports (all but a second music chip)
            long bits = (1L << 27) - 1;
            bits &= ~(1L << 15); // no JieLi music chip
            return new byte[]{(byte) bits, (byte) (bits >> 8), (byte) (bits >> 16), (byte) (bits >> 24),
                    5, 20, (byte) 240, 0, (byte) 240, 0};
        }
        if (key == 0x3C) { // functions
            return functions.clone();
        }
        if (key == 0x1E) { // real-time heart rate (payload: start/continue): the rate it reads now
            return new byte[]{1, 0, (byte) measured(1)};
        }
        if (key == 0x69) { // start measuring: type, no error, the value it reads
            int type = sub.length > 0 ? sub[0] & 0xFF : 1;
            if (type == 2) return new byte[]{2, 0, (byte) measured(1), (byte) 118, (byte) 76}; // blood pressure: 118/76
            return new byte[]{(byte) type, 0, (byte) measured(type)};
        }
        if (key == 0x6A) { // stop measuring
            return new byte[]{sub.length > 0 ? sub[0] : 1, 0, 0};
        }
        List<byte[]> held = records.get(key);
        long day = dayAsked(key, sub);
        if (day != Long.MIN_VALUE) {
            // a day's read: the record it holds of that day, kept for the next read of it; else an empty day
            for (byte[] record : held != null ? held : new ArrayList<byte[]>()) {
                if (dayOf(key, record) == day) return record;
            }
            return key == 0x15 ? new byte[]{0} : new byte[0];
        }
        if (held != null && !held.isEmpty()) {
            return held.remove(0);
        }
        if (key == 0x7B && (sub.length == 6 || (sub.length == 2 && sub[0] == 0x01))) {
            // prayer reminder timer: a write is slot, switch, hour, minute, offset, advance; a read
            // is 1, slot. Either is answered with the slot as it now holds it: action, layout 1,
            // slot, switch, hour and minute in BCD, offset, advance (100 is no minutes, as a fresh slot).
            int slot = sub.length == 6 ? sub[0] : sub[1];
            if (sub.length == 6) prayerTimers.put(slot, Arrays.copyOfRange(sub, 1, 6));
            byte[] t = prayerTimers.getOrDefault(slot, new byte[]{0, 0, 0, 100, 100});
            return new byte[]{(byte) (sub.length == 6 ? 0x02 : 0x01), 0x01, (byte) slot, t[0],
                    com.lanriren.ble.base.communication.utils.BLEDataFormatUtils.decimalToBCD(t[1]),
                    com.lanriren.ble.base.communication.utils.BLEDataFormatUtils.decimalToBCD(t[2]), t[3], t[4]};
        }
        if (sub.length > 0 && sub[0] == 0x02) { // write: keep it, echo it
            written.put(key, sub.clone());
            return sub.clone();
        }
        if (key == 0x2A && sub.length > 0 && (sub[0] == 0x01 || sub[0] == 0x03)) {
            // screen settings: what it was last sent (on, hand, brightness), its highest
            // brightness, then the rest it was sent (all day, lit hours)
            byte[] last = written.get(key);
            byte[] reply = new byte[10];
            reply[0] = sub[0];
            reply[4] = (byte) MAX_LIGHT;
            if (last != null) {
                System.arraycopy(last, 1, reply, 1, Math.min(3, last.length - 1));
                if (last.length > 4) System.arraycopy(last, 4, reply, 5, Math.min(5, last.length - 4));
            }
            return reply;
        }
        if (sub.length > 0 && (sub[0] == 0x01 || sub[0] == 0x03)) { // read: what it was last sent
            byte[] last = written.get(key);
            // a fresh ring measures temperature in Celsius until told otherwise (auto-measure off)
            if (last == null && key == 0x19) last = new byte[]{0x02, 0, 1};
            byte[] reply = last != null ? last.clone() : new byte[Math.max(sub.length, 14)];
            if (reply.length < 14) reply = Arrays.copyOf(reply, 14);
            reply[0] = sub[0];
            return reply;
        }
        byte[] set = written.get(key);
        if (sub.length == 0 && set != null && set.length > 0 && set[0] == 0x02) {
            // the key alone reads a setting written before (the sitting reminder): what it was sent
            byte[] reply = set.clone();
            reply[0] = 0x01;
            return reply;
        }
        // A plain command: kept as what it was last sent, answered with status 0.
        written.put(key, sub.clone());
        return new byte[]{0};
    }

    /** The phone's day (days since 1970) that a read asks for, or Long.MIN_VALUE when it reads no day. */
    private static long dayAsked(byte key, byte[] sub) {
        long today = java.time.LocalDate.now().toEpochDay();
        if (key == 0x15 && sub.length >= 4) return Math.floorDiv(u32(sub, 0), 86400L); // the day as a time in seconds on the phone's clock
        if ((key == 0x39 || key == 0x37 || key == 0x43 || key == 0x44) && sub.length > 0
                || key == 0x7A && sub.length == 1) return today - (sub[0] & 0xFF); // byte 0: days back
        if (key == 0x48 && sub.length == 0) return today; // today's totals
        return Long.MIN_VALUE;
    }

    /**
     * The day a record names: a series (heart rates, HRV, stress, prayer counts) its time in seconds,
     * bytes 1 to 4 (none: today, as the app reads it); steps, sport detail and sleep their first
     * item's year - 2000, month and day.
     */
    private static long dayOf(byte key, byte[] record) {
        if (key == 0x43 || key == 0x44 || key == 0x48) {
            if (record.length < 3) return Long.MIN_VALUE;
            try {
                return java.time.LocalDate.of(2000 + (record[0] & 0xFF), record[1], record[2]).toEpochDay();
            } catch (java.time.DateTimeException e) {
                return Long.MIN_VALUE;
            }
        }
        long at = u32(record, 1);
        if (at == 0) return java.time.LocalDate.now().toEpochDay();
        return java.time.Instant.ofEpochSecond(at).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    private static long u32(byte[] data, int at) {
        long v = 0;
        for (int i = 0; i < 4 && at + i < data.length; i++) v |= (data[at + i] & 0xFFL) << (8 * i);
        return v;
    }

    /** A file the ring took: a watch face (type 1), a custom wallpaper (type 2)... */
    public static final class ReceivedFile {
        public final int type;
        public final String name;
        public final byte[] data;

        ReceivedFile(int type, String name, byte[] data) {
            this.type = type;
            this.name = name;
            this.data = data;
        }
    }

    private final List<ReceivedFile> files = new ArrayList<>();

    public void receiveFile(int type, String name, byte[] data) {
        files.add(new ReceivedFile(type, name, data));
    }

    /** The files the ring took, oldest first. */
    public List<ReceivedFile> getFiles() { return files; }
}
