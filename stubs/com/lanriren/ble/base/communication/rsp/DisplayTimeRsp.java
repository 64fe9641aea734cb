package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's DisplayTimeRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): how long the screen stays lit, and its brightness.
 */
public class DisplayTimeRsp extends MixtureRsp {
    private int displayTime;
    private int brightness;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        displayTime = p.u8();
        brightness = p.u8();
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getBrightness() {
        return brightness;
    }
}
