/*
 * Holds the shop front-page response: a code, a message and one data block of several lists plus
 * two banner strings. Each list has its own element class, even where the fields match, so they
 * cannot be mixed without copying. Any list or string the response leaves out stays null, and
 * numbers stay 0.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.getNewShopIndex (GET store/store/newindex).
 */
public class NewShopData {
    private int code;
    private String message;
    /**
     * Null until set. Every section below is reached through it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the front-page sections: new-product banners, hot, weekly and liked products, store
     * activities, and the banner pictures over the hot and weekly sections.
     */
    public static class DataBean {
        /**
         * NewProductItem binds these rows, one picture each.
         */
        private List<NewBannerBean> newBanner;
        private List<HotProductBean> hotProduct;
        private List<WeekProductBean> weekProduct;
        private List<LikeProductBean> likeProduct;
        private List<StoreActivityBean> storeActivity;
        /**
         * The hot banner is a single path string, not a list, unlike the product sections.
         */
        private String hotBanner;
        /**
         * Same as hotBanner, but for the weekly section.
         */
        private String weekBanner;

        public List<NewBannerBean> getNewBanner() {
            return newBanner;
        }

        public void setNewBanner(List<NewBannerBean> newBanner) {
            this.newBanner = newBanner;
        }

        public List<HotProductBean> getHotProduct() {
            return hotProduct;
        }

        public void setHotProduct(List<HotProductBean> hotProduct) {
            this.hotProduct = hotProduct;
        }

        public List<WeekProductBean> getWeekProduct() {
            return weekProduct;
        }

        public void setWeekProduct(List<WeekProductBean> weekProduct) {
            this.weekProduct = weekProduct;
        }

        public List<LikeProductBean> getLikeProduct() {
            return likeProduct;
        }

        public void setLikeProduct(List<LikeProductBean> likeProduct) {
            this.likeProduct = likeProduct;
        }

        public List<StoreActivityBean> getStoreActivity() {
            return storeActivity;
        }

        public void setStoreActivity(List<StoreActivityBean> storeActivity) {
            this.storeActivity = storeActivity;
        }

        public String getHotBanner() {
            return hotBanner;
        }

        public void setHotBanner(String hotBanner) {
            this.hotBanner = hotBanner;
        }

        public String getWeekBanner() {
            return weekBanner;
        }

        public void setWeekBanner(String weekBanner) {
            this.weekBanner = weekBanner;
        }

        /**
         * Only an id and a picture. It uses prcId where the other product classes use productId.
         */
        public static class NewBannerBean {
            private int prcId;
            private String logoPath;

            public int getPrcId() {
                return prcId;
            }

            public void setPrcId(int prcId) {
                this.prcId = prcId;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }
        }

        /**
         * Same fields as WeekProductBean but a separate type, so the two lists are not assignable
         * to each other.
         */
        public static class HotProductBean {
            private String logoPath;
            private String name;
            private double salesPrice;
            private int productId;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Price as a double, with display formatting left to the caller.
             */
            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }

        /**
         * Mirrors HotProductBean field for field.
         */
        public static class WeekProductBean {
            private String logoPath;
            private String name;
            private double salesPrice;
            private int productId;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }

        /**
         * Adds a hot description, discount text and a collected flag to the basic picture, name,
         * price and id.
         */
        public static class LikeProductBean {
            private String logoPath;
            private String name;
            private double salesPrice;
            private String hotDes;
            private String discount;
            private boolean collect;
            private int productId;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public String getHotDes() {
                return hotDes;
            }

            public void setHotDes(String hotDes) {
                this.hotDes = hotDes;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            /**
             * Defaults to false when the response omits the flag.
             */
            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }

        /**
         * A store activity entry: picture path, link path, description, title and numeric id.
         */
        public static class StoreActivityBean {
            private String imgPath;
            private String urlPath;
            private String des;
            private String title;
            private int id;

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            /**
             * The link path is kept as raw text. Nothing here checks or builds it.
             */
            public String getUrlPath() {
                return urlPath;
            }

            public void setUrlPath(String urlPath) {
                this.urlPath = urlPath;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
