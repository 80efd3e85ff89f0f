/*
 * Nests a list of reviews under DataBean, beside a top-level int code. Each ReviewsBean holds a
 * user name and a content string. Members are plain fields with getters and setters.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.postAllComment (GET broadcast/review/list).
 */
public class AllComment {
    /**
     * Zero when never set, as with any int field.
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
        /**
         * May be null as well as empty; callers must check both before iterating.
         */
        private List<ReviewsBean> reviews;

        public List<ReviewsBean> getReviews() {
            return reviews;
        }

        public void setReviews(List<ReviewsBean> reviews) {
            this.reviews = reviews;
        }

        public static class ReviewsBean {
            private String userName;
            private String content;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
