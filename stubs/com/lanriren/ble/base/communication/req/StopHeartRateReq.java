package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's StopHeartRate request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x6A; its arguments go to the stand-in ring in the order given (the measuring type and the last value).
 */
public class StopHeartRateReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x6A;

    private StopHeartRateReq(Object... args) {
        super(KEY, args);
    }

    public static StopHeartRateReq stopHeartRate(byte value) { return new StopHeartRateReq((byte) 1, value); }

    public static StopHeartRateReq stopBloodOxygen(byte value) { return new StopHeartRateReq((byte) 3, value); }

    public static StopHeartRateReq stopBloodSugar(byte value) { return new StopHeartRateReq((byte) 11, value); }

    public static StopHeartRateReq stopTemperatureCheck(byte value) { return new StopHeartRateReq((byte) 5, value); }

    public static StopHeartRateReq stopTemperatureCheck() { return new StopHeartRateReq((byte) 5, (byte) 0); }

    public static StopHeartRateReq stopBloodPressure(byte systolic, byte diastolic) { return new StopHeartRateReq((byte) 2, systolic, diastolic); }

    public static StopHeartRateReq stopPressure(byte value) { return new StopHeartRateReq((byte) 8, value); }

    public static StopHeartRateReq stopHrv(byte value) { return new StopHeartRateReq((byte) 10, value); }
}
