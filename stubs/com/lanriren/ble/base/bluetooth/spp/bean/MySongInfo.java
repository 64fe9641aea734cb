package com.lanriren.ble.base.bluetooth.spp.bean;

/** Stand-in for the ring SDK's song entry (com.lanriren.ble, the ring maker's SDK that no registry serves): a song on the ring. */
public class MySongInfo {
    public String songName = "";
    public String songNameWithoutSuffix = "";
    public byte[] songNameBuffer = new byte[0];

    public String getSongName() { return songName; }

    public void setSongName(String songName) { this.songName = songName; }

    public String getSongNameWithoutSuffix() { return songNameWithoutSuffix; }

    public void setSongNameWithoutSuffix(String name) { this.songNameWithoutSuffix = name; }

    public byte[] getSongNameBuffer() { return songNameBuffer; }

    public void setSongNameBuffer(byte[] buffer) { this.songNameBuffer = buffer; }
}
