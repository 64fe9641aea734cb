package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's DisplayTimeRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): how long the screen stays lit, and its brightness; then the DIY face's display: its
 * type (0 the original picture, 1 a custom one), how many DIY faces the ring holds, which data it
 * shows and the picture's alpha.
 */
public class DisplayTimeRsp extends MixtureRsp {
    private int displayTime;
    private int brightness;
    private int type;
    private int total;
    private int displayType;
    private int alpha;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        displayTime = p.u8();
        brightness = p.u8();
        type = p.u8();
        total = p.u8();
        displayType = p.u8();
        alpha = p.u8();
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getAlpha() {
        return alpha;
    }
}
