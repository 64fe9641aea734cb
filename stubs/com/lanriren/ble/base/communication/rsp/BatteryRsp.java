package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's BatteryRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the battery level (0-100) and whether it charges.
 */
public class BatteryRsp extends BaseRspCmd {
    private int batteryValue;
    private boolean charging;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        batteryValue = p.u8();
        charging = p.bool();
        return false;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public boolean isCharging() {
        return charging;
    }
}
