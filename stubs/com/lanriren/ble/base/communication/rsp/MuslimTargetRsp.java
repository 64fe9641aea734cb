package com.lanriren.ble.base.communication.rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's MuslimTargetRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the prayer-count goal. Payload: enabled (0 unknown, 1 on, 2 off), the goal,
 * the custom goal count, the switches for 33, 100 and the custom goal, then the custom goals.
 */
public class MuslimTargetRsp extends BaseRspCmd {

    private int muslimTargetEnable;
    private int muslimTarget;
    private int nTargetNum;
    private boolean threeIsOpen;
    private boolean hundredIsOpen;
    private boolean nIsOpen;
    private final List<Integer> customerPriseList = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        muslimTargetEnable = p.u8();
        muslimTarget = p.u8();
        nTargetNum = p.u8();
        threeIsOpen = p.bool();
        hundredIsOpen = p.bool();
        nIsOpen = p.bool();
        customerPriseList.clear();
        for (int i = 6; i < data.length; i++) customerPriseList.add(p.u8());
        return false;
    }

    public int isMuslimTargetEnable() { return muslimTargetEnable; }

    public int getMuslimTarget() { return muslimTarget; }

    public int getnTargetNum() { return nTargetNum; }

    public void setnTargetNum(int n) { nTargetNum = n; }

    public boolean isThreeIsOpen() { return threeIsOpen; }

    public void setThreeIsOpen(boolean open) { threeIsOpen = open; }

    public boolean isHundredIsOpen() { return hundredIsOpen; }

    public void setHundredIsOpen(boolean open) { hundredIsOpen = open; }

    public boolean isnIsOpen() { return nIsOpen; }

    public void setnIsOpen(boolean open) { nIsOpen = open; }

    public List<Integer> getCustomerPriseList() { return customerPriseList; }

    /** In the reply to the custom-goal read, the second byte is the index of the chosen custom goal. */
    public int getCustomerPriseIndex() { return muslimTarget; }

    /** In the reply to the custom-goal read, the third byte is how many custom goals the ring holds. */
    public int getCustomerPriseCount() { return nTargetNum; }
}
