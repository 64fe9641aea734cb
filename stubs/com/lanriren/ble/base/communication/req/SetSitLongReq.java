package com.lanriren.ble.base.communication.req;

import com.lanriren.ble.base.communication.entity.StartEndTimeEntity;

/**
 * Stand-in for the ring SDK's sitting-too-long reminder write (com.lanriren.ble, the ring maker's
 * SDK that no registry serves): key 0x26, action 2, then on, start and end hour and minute, the
 * interval in minutes and the days; a SimpleKeyReq(0x26) reads it back as ReadSitLongRsp.
 */
public class SetSitLongReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x26;

    public SetSitLongReq(StartEndTimeEntity time, int cycle, boolean enable, int weekMask) {
        super(KEY, ACTION_WRITE, enable, time.startHour, time.startMinute, time.endHour,
                time.endMinute, cycle, weekMask);
    }
}
