package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's ReadAlarmRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): an alarm slot: index, on, hour, minute, week days.
 */
public class ReadAlarmRsp extends BaseRspCmd {
    private int index;
    private boolean enable;
    private int hour;
    private int minute;
    private int weekMask;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        index = p.u8();
        enable = p.bool();
        hour = p.u8();
        minute = p.u8();
        weekMask = p.u8();
        return false;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getWeekMask() {
        return weekMask;
    }

    /** The slot as an alarm entity. */
    public com.lanriren.ble.base.communication.entity.AlarmEntity getAlarmEntity() {
        return new com.lanriren.ble.base.communication.entity.AlarmEntity(index, enable ? 1 : 0, hour, minute, (byte) weekMask);
    }
}
