/*
 * Holds an index and a list of DetailBean points; each point pairs an offset time point m with a
 * blood-oxygen value v, as the field comments state.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import java.util.List;

public class ManualBloodOxygen {

    private int index;
    private List<DetailBean> data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<DetailBean> getData() {
        return data;
    }

    public void setData(List<DetailBean> data) {
        this.data = data;
    }

    /**
     * A single reading; nothing here checks the range of m or v.
     */
    public static class DetailBean {

        private int m;     /*offset时间点*/
        private int v;  /*血氧值*/

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }

}
