/*
 * Models the home-screen response: an int code, a message and one DataBean that groups six
 * sections, namely lists of packages, designers, design cases, decorate entries and banners, plus
 * a single activity bean. Each section type is a static nested bean, so a reader calls getData and
 * then the section getter, and each step returns null until its setter has run. Setters store
 * references as given, so edits to a list returned by a getter change this bean directly.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getNewHomeData (GET index/napphome); cached under "newHomeData".
 */
public class NewHomeData {
    private int code;
    private String message;
    /**
     * Null until setData runs; every section read starts here, so this is the first null check.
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

    public static class DataBean {
        /**
         * Each list field starts as null rather than an empty list, so a section that was never
         * set and one set to an empty list must be handled separately.
         */
        private List<PackageArrayBean> packageArray;
        /**
         * Despite the Array in its name, activityArray holds one ActivityArrayBean, not a list, so
         * it is read as a single object and cannot be iterated.
         */
        private ActivityArrayBean activityArray;
        private List<DesignerArrayBean> designerArray;
        private List<DesignCaseArrayBean> designCaseArray;
        private List<DecorateArrayBean> decorateArray;
        /**
         * Each banner has its own int id, independent of the ids in the other sections.
         */
        private List<BannerArrayBean> bannerArray;

        public List<PackageArrayBean> getPackageArray() {
            return packageArray;
        }

        public void setPackageArray(List<PackageArrayBean> packageArray) {
            this.packageArray = packageArray;
        }

        public ActivityArrayBean getActivityArray() {
            return activityArray;
        }

        public void setActivityArray(ActivityArrayBean activityArray) {
            this.activityArray = activityArray;
        }

        public List<DesignerArrayBean> getDesignerArray() {
            return designerArray;
        }

        public void setDesignerArray(List<DesignerArrayBean> designerArray) {
            this.designerArray = designerArray;
        }

        public List<DesignCaseArrayBean> getDesignCaseArray() {
            return designCaseArray;
        }

        public void setDesignCaseArray(List<DesignCaseArrayBean> designCaseArray) {
            this.designCaseArray = designCaseArray;
        }

        public List<DecorateArrayBean> getDecorateArray() {
            return decorateArray;
        }

        public void setDecorateArray(List<DecorateArrayBean> decorateArray) {
            this.decorateArray = decorateArray;
        }

        public List<BannerArrayBean> getBannerArray() {
            return bannerArray;
        }

        public void setBannerArray(List<BannerArrayBean> bannerArray) {
            this.bannerArray = bannerArray;
        }

        public static class PackageArrayBean {
            private String imgPath;
            private String title;
            /**
             * price is a String here, unlike the double salesPrice in EnterStoreData, so
             * arithmetic on it needs parsing first.
             */
            private String price;
            /**
             * collect reads false until set and has a setter, so it can be flipped on a bean
             * already held in packageArray.
             */
            private boolean collect;
            private int id;
            /**
             * urlPath is kept as given; nothing here checks its form.
             */
            private String urlPath;

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrlPath() {
                return urlPath;
            }

            public void setUrlPath(String urlPath) {
                this.urlPath = urlPath;
            }
        }

        /**
         * The single activity entry: title, note, hotPath, des and image strings, a time window as
         * two strings, a urlPath and an int id, all with plain accessors.
         */
        public static class ActivityArrayBean {
            private String title;
            private String note;
            private String hotPath;
            private String des;
            private String image;
            /**
             * startTime and endTime are plain strings; this class neither compares them nor checks
             * that start precedes end.
             */
            private String startTime;
            private String endTime;
            private String urlPath;
            private int id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getHotPath() {
                return hotPath;
            }

            public void setHotPath(String hotPath) {
                this.hotPath = hotPath;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getUrlPath() {
                return urlPath;
            }

            public void setUrlPath(String urlPath) {
                this.urlPath = urlPath;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * One designer entry: logo path, name, position name and an int id.
         */
        public static class DesignerArrayBean {
            private String logoPath;
            private String name;
            private String positionName;
            private int id;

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

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * One design case entry. imagePath and village have getters but no setters, so code
         * outside this class can read them but not assign them, while the other four fields have
         * both.
         */
        public static class DesignCaseArrayBean {
            private boolean collect;
            /**
             * caseId and desigberId are independent ints; nothing here checks that the designer id
             * matches a DesignerArrayBean in designerArray.
             */
            private int caseId;
            /**
             * desigberId keeps this spelling in its accessors getDesigberId and setDesigberId, so
             * any caller must use the same spelling.
             */
            private int desigberId;
            private String designerName;
            private String imagePath;
            private String village;

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getCaseId() {
                return caseId;
            }

            public void setCaseId(int caseId) {
                this.caseId = caseId;
            }

            public int getDesigberId() {
                return desigberId;
            }

            public void setDesigberId(int desigberId) {
                this.desigberId = desigberId;
            }

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getVillage() {
                return village;
            }
        }

        /**
         * A decorate entry here has only a logo path and a title; it is a different type from
         * FinishMessage's DecorateArrayBean, which also carries publishTime.
         */
        public static class DecorateArrayBean {
            private String logoPath;
            private String title;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One banner: image path, content path, description, title and int id; contentPath and
         * imagePath are separate strings, and nothing here ties them together.
         */
        public static class BannerArrayBean {
            private String imagePath;
            private String contentPath;
            private String des;
            private String title;
            private int id;

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getContentPath() {
                return contentPath;
            }

            public void setContentPath(String contentPath) {
                this.contentPath = contentPath;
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
