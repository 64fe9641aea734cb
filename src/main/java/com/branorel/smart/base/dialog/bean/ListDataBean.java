package com.branorel.smart.base.dialog.bean;

/**
 * One row of a bottom list dialog: its text and whether it is the chosen one.
 */
public class ListDataBean {
    public String text;
    public boolean selected;

    public ListDataBean(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
