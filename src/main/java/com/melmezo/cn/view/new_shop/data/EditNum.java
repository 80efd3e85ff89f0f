/*
 * Plain public-field holder: a user, mobile and store id, plus ProIdArray entries of store product
 * id, number and nature id.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

public class EditNum {

    public String userId;
    public String mobile;
    public Integer storeId;
    public List<ProIdArray> proIdArray;

    public static class ProIdArray {
        public Integer storeProductId;
        public Integer number;
        public Integer natureId;
    }
}
