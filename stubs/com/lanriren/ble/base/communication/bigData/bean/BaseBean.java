package com.lanriren.ble.base.communication.bigData.bean;

/** Stand-in for the ring SDK's large-data reply base (com.lanriren.ble, the ring maker's SDK that no registry serves): the command and its status. */
public class BaseBean {
    public int cmd;
    public int status;

    public int getCmd() { return cmd; }

    public int getStatus() { return status; }
}
