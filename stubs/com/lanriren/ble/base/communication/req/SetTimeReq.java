package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SetTime request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x01; its arguments go to the stand-in ring in the order given (now, as year-2000, month, day, hour, minute, second, and the language).
 */
public class SetTimeReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x01;

    private SetTimeReq(Object... args) {
        super(KEY, args);
    }

    public SetTimeReq(int language) { super(KEY, now(language)); }

    private static Object[] now(int language) { java.util.Calendar c = java.util.Calendar.getInstance(); return new Object[]{c.get(java.util.Calendar.YEAR) - 2000, c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE), c.get(java.util.Calendar.SECOND), language}; }
}
