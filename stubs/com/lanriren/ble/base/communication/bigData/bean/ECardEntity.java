package com.lanriren.ble.base.communication.bigData.bean;

/** Stand-in for the ring SDK's card entity (com.lanriren.ble, the ring maker's SDK that no registry serves): a card's index, name and QR text. */
public class ECardEntity extends BaseBean {
    public int index;
    public String name = "";
    public String content = "";
    /** 0 the write was taken, 1 it failed; other values: a plain reply. */
    public int deviceError;
    /** 1 a read, 2 a write. */
    public int readOrWrite;
    /** The card's kind; 255 answers whether the ring shows cards at all. */
    public int type;
    public String url = "";
    public boolean support;

    public int getIndex() { return index; }

    public String getName() { return name; }

    public String getContent() { return content; }

    public int getDeviceError() { return deviceError; }

    public int getReadOrWrite() { return readOrWrite; }

    public int getType() { return type; }

    public String getUrl() { return url; }

    public boolean isSupport() { return support; }
}
