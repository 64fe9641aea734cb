package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's TouchControlRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the touch and gesture reply, read as TouchControlResp reads it.
 */
public class TouchControlRsp extends TouchControlResp {
}
