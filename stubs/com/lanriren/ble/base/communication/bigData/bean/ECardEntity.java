package com.lanriren.ble.base.communication.bigData.bean;

/** Stand-in for the ring SDK's card entity (com.lanriren.ble, the ring maker's SDK that no registry serves): a card's index, name and QR text. */
public class ECardEntity extends BaseBean {
    public int index;
    public String name = "";
    public String content = "";

    public int getIndex() { return index; }

    public String getName() { return name; }

    public String getContent() { return content; }
}
