package com.lanriren.ble.base.communication.entity;

/** Stand-in for the ring SDK's RecordEntity (com.lanriren.ble, the ring maker's SDK that no registry serves): a voice recording file on the ring. */
public class RecordEntity {
    public String fileName = "";
    public long length;
    public long time;

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getLength() { return length; }

    public void setLength(long length) { this.length = length; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }
}
