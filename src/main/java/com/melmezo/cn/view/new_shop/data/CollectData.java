package com.melmezo.cn.view.new_shop.data;

/**
 * Request body of postCollect (POST store/product/collect): the product, the user, and status 1 to
 * collect or 2 to uncollect.
 */
public class CollectData {
    private int prcId;
    private String userId;
    private int status;

    public void setPrcId(int prcId) {
        this.prcId = prcId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
