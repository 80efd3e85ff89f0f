/*
 * EventBus event; Recommend reloads its index when collect is non-empty.
 */
package com.melmezo.cn.view.new_shop.data;

public class CollectRefresh {
    private String collect;

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}
