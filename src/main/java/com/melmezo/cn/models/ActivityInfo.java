/*
 * Wraps a single activity's images four levels deep: the outer object, DataBean, ActivityBean,
 * then a list of ActvityImgListBean entries that each hold one image string. All members are bare
 * fields with getters and setters and no logic, so any level may be null.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getActivityInfo (GET activity/info).
 */
public class ActivityInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ActivityBean activity;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public static class ActivityBean {
            /**
             * The spelling actvityImgList is carried into the getter and setter names, so renaming
             * the field changes those accessors for every caller.
             */
            private List<ActvityImgListBean> actvityImgList;

            public List<ActvityImgListBean> getActvityImgList() {
                return actvityImgList;
            }

            public void setActvityImgList(List<ActvityImgListBean> actvityImgList) {
                this.actvityImgList = actvityImgList;
            }

            public static class ActvityImgListBean {
                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
