/*
 * Holds one translation record: from and to strings, a TranslateResult, a sid and an int status,
 * plus three flags that callers set by hand. It is a plain mutable holder, and nothing is
 * validated on the way in or out.
 */
package com.branorel.smart.ui.mt.model;

public class TranslateBean {
    String from;
    String to;
    TranslateResult trans_result;
    String sid;
    int status;
    boolean isComplete; // 手动标记是否完成收发
    boolean isNotRealTime; // 标记是否非实时翻译, 默认是手动的
    boolean isNew; // 标记是否最新翻译结果

    /**
     * Leaves sid null, status 0 and all three flags false; only the three passed fields are set.
     */
    public TranslateBean(String from, String to, TranslateResult trans_result) {
        this.from = from;
        this.to = to;
        this.trans_result = trans_result;
    }
    /**
     * Every field keeps its Java default, so callers fill it through the setters.
     */
    public TranslateBean() {

    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isNotRealTime() {
        return isNotRealTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getFrom() {
        return from;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public TranslateResult getTrans_result() {
        return trans_result;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The setter is named setIsNew while the getter is isNew; both use the same field.
     */
    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNotRealTime(boolean notRealTime) {
        isNotRealTime = notRealTime;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTrans_result(TranslateResult trans_result) {
        this.trans_result = trans_result;
    }
}
