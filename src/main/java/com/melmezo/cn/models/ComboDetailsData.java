/*
 * Describes one case in two parts under DataBean. designDetails covers the designer: logo, name,
 * description and creation time. caseDetails covers the project: style, village, area, cost and
 * designer id, plus a list of named image groups. Images sit four levels deep, from caseDetails to
 * caseTypeList entries to caseImgList entries that each pair an image path with a description.
 * Every member is a plain field with a getter and setter; no level guards against null, so each
 * step of a chain such as getData().getCaseDetails().getCaseTypeList() can return null.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getComboDet (GET case/caseinfo).
 */
public class ComboDetailsData {
    /**
     * Int default 0 when absent.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private DesignDetailsBean designDetails;
        /**
         * Independent of designDetails; either object may be null while the other is set.
         */
        private CaseDetailsBean caseDetails;

        public DesignDetailsBean getDesignDetails() {
            return designDetails;
        }

        public void setDesignDetails(DesignDetailsBean designDetails) {
            this.designDetails = designDetails;
        }

        public CaseDetailsBean getCaseDetails() {
            return caseDetails;
        }

        public void setCaseDetails(CaseDetailsBean caseDetails) {
            this.caseDetails = caseDetails;
        }

        public static class DesignDetailsBean {
            private String logoPath;
            private String name;
            private String des;
            /**
             * Kept as a string; any date formatting or parsing happens outside this class.
             */
            private String createTime;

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

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        public static class CaseDetailsBean {
            private String styleName;
            private String village;
            /**
             * decorateArea and cost are strings, not numbers, so arithmetic or numeric sorting on
             * them needs parsing first and must cope with text that is not a number.
             */
            private String decorateArea;
            private String cost;
            /**
             * The only numeric link to a designer in this model, since DesignDetailsBean has no id
             * field; reads 0 when absent.
             */
            private int designerId;
            /**
             * Two-level grouping: with two type entries holding 3 and 2 images, the total image
             * count is 3 + 2 = 5, found by summing each entry's caseImgList size.
             */
            private List<CaseTypeListBean> caseTypeList;

            public String getStyleName() {
                return styleName;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }

            public String getVillage() {
                return village;
            }

            public void setVillage(String village) {
                this.village = village;
            }

            public String getDecorateArea() {
                return decorateArea;
            }

            public void setDecorateArea(String decorateArea) {
                this.decorateArea = decorateArea;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public int getDesignerId() {
                return designerId;
            }

            public void setDesignerId(int designerId) {
                this.designerId = designerId;
            }

            public List<CaseTypeListBean> getCaseTypeList() {
                return caseTypeList;
            }

            public void setCaseTypeList(List<CaseTypeListBean> caseTypeList) {
                this.caseTypeList = caseTypeList;
            }

            public static class CaseTypeListBean {
                private String name;
                /**
                 * May be null or empty for a type entry, and such an entry still carries its name.
                 */
                private List<CaseImgListBean> caseImgList;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<CaseImgListBean> getCaseImgList() {
                    return caseImgList;
                }

                public void setCaseImgList(List<CaseImgListBean> caseImgList) {
                    this.caseImgList = caseImgList;
                }

                /**
                 * Last level of the nesting: one image path together with its description string.
                 */
                public static class CaseImgListBean {
                    private String des;
                    private String imagePath;

                    public String getDes() {
                        return des;
                    }

                    public void setDes(String des) {
                        this.des = des;
                    }

                    public String getImagePath() {
                        return imagePath;
                    }

                    public void setImagePath(String imagePath) {
                        this.imagePath = imagePath;
                    }
                }
            }
        }
    }
}
