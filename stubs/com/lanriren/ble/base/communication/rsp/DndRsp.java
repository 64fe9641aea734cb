package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's DndRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): do-not-disturb: on, start and end hour and minute (also as a DndEntity), then the
 * manual do-not-disturb switch.
 */
public class DndRsp extends MixtureRsp {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private boolean manualDND;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        startHour = p.u8();
        startMinute = p.u8();
        endHour = p.u8();
        endMinute = p.u8();
        manualDND = p.bool();
    }

    public boolean isEnable() {
        return enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public boolean isManualDND() {
        return manualDND;
    }

    public DndEntity getDndEntity() {
        return new DndEntity(startHour, startMinute, endHour, endMinute);
    }

    /** The do-not-disturb period: start and end hour and minute. */
    public static class DndEntity {
        private final int startHour;
        private final int startMinute;
        private final int endHour;
        private final int endMinute;

        public DndEntity(int startHour, int startMinute, int endHour, int endMinute) {
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public int getEndHour() {
            return endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }
    }
}
