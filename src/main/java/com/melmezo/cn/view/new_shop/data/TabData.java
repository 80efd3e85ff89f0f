/*
 * Event that Class posts on left-row taps, with tab_Id 0, 1 or null.
 */
package com.melmezo.cn.view.new_shop.data;

public class TabData {
    private Integer tab_Id;

    public Integer getTab_Id() {
        return tab_Id;
    }

    public void setTab_Id(Integer tab_Id) {
        this.tab_Id = tab_Id;
    }
}
