package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's PalmScreenRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the raise-to-wake setting after the action byte, and for a ring with a screen its screen
 * settings: worn on the left hand (the same byte as raise-to-wake's palm), brightness, highest
 * brightness, lit all day, and the lit hours (minutes of the day, two bytes each, low byte first).
 */
public class PalmScreenRsp extends MixtureRsp {
    private boolean enable;
    private boolean palm;
    private int screenLight;
    private int maxLight;
    private boolean dnd;
    private int start;
    private int end;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        palm = p.bool();
        screenLight = p.u8();
        maxLight = p.u8();
        dnd = p.bool();
        start = p.u8() | (p.u8() << 8);
        end = p.u8() | (p.u8() << 8);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPalm() {
        return palm;
    }

    public boolean isLeft() {
        return palm;
    }

    public int getScreenLight() {
        return screenLight;
    }

    public int getMaxLight() {
        return maxLight;
    }

    public boolean isDnd() {
        return dnd;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
