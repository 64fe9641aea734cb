package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's Dnd request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x06; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class DndReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x06;

    private DndReq(Object... args) {
        super(KEY, args);
    }

    public static DndReq getReadInstance() { return new DndReq(ACTION_READ); }

    public static DndReq getWriteInstance(Object... args) { return new DndReq(ACTION_WRITE, args); }
}
