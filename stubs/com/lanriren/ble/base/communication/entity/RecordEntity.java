package com.lanriren.ble.base.communication.entity;

/** Stand-in for the ring SDK's RecordEntity (com.lanriren.ble, the ring maker's SDK that no registry serves): a voice recording file on the ring. */
public class RecordEntity {
    public String fileName = "";
    public long length;
    public long time;
    /** Whether the recording is ticked in a delete list (app-side state, never sent to the ring). */
    private boolean checked;

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getLength() { return length; }

    public void setLength(long length) { this.length = length; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
