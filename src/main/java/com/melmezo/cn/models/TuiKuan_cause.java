package com.melmezo.cn.models;

/**
 * 退款原因: the text and whether it is the picked one.
 */
public class TuiKuan_cause {

    private boolean aBoolean;
    private String string;

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
