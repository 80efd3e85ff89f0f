/*
 * Models a cart body as a three-level tree: the top level carries type, userId and mobile, each
 * UserProduct groups one store's items, and each ProductBean is one product line with its price,
 * quantity and attribute id. The public fields are named after the JSON keys, so a JSON mapper can
 * fill or emit the whole structure directly, as in the sample.
 */
package com.melmezo.cn.models;

import java.util.List;

public class Compile_ShopCart {


    /**
     * type : 3
     * userId :
     * mobile :
     * userProduct : [{"type":"文会","storeId":9,"storeName":"大米江湖","storeLogoPath":"FFC050AA084523133265EF4821ECE216.jpg","productBean":[{"storeProductId":1131,"note":"大规格","salesPrice":12,"number":33,"natureId":10068,"color":"颜色","model":"规格","productName":"[大米江湖]稻花香2号（2020新米）","classifyName":"玉米","productlogoPath":"0F9AF0DC0B935D59193A6052C7CE6CF4.jpg"},{"storeProductId":1132,"note":"加长版","salesPrice":19,"number":22,"natureId":10077,"color":"lomo卡25张","model":"规格","productName":"扫描仪复叶缺","classifyName":"麦子","productlogoPath":"4E6D71873D0FE0B0E8AC1F66BDAACF1B.jpg"}]}]
     */

    public String type;
    public String userId;
    public String mobile;
    public List<UserProduct> userProduct;

    public static class UserProduct {
        /**
         * type : 文会
         * storeId : 9
         * storeName : 大米江湖
         * storeLogoPath : FFC050AA084523133265EF4821ECE216.jpg
         * productBean : [{"storeProductId":1131,"note":"大规格","salesPrice":12,"number":33,"natureId":10068,"color":"颜色","model":"规格","productName":"[大米江湖]稻花香2号（2020新米）","classifyName":"玉米","productlogoPath":"0F9AF0DC0B935D59193A6052C7CE6CF4.jpg"},{"storeProductId":1132,"note":"加长版","salesPrice":19,"number":22,"natureId":10077,"color":"lomo卡25张","model":"规格","productName":"扫描仪复叶缺","classifyName":"麦子","productlogoPath":"4E6D71873D0FE0B0E8AC1F66BDAACF1B.jpg"}]
         */

        public String type;
        public int storeId;
        public String storeName;
        public String storeLogoPath;
        /**
         * One entry per product of this store; the sample nests two products under storeId 9.
         */
        public List<ProductBean> productBean;

        public static class ProductBean {

            public int storeProductId;
            public String note;
            /**
             * Held as a double, so the sample prices 12 and 19 are read as 12.0 and 19.0.
             */
            public double salesPrice;
            public int number;
            /**
             * In the sample each product has its own natureId (10068 and 10077), so two lines of
             * one store stay apart by this id.
             */
            public int natureId;
            public String color;
            public String model;
            public String productName;
            public String classifyName;
            public String productlogoPath;

        }
    }
}
