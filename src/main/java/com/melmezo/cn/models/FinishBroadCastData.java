/*
 * Models the broadcast-list response: an int code and one DataBean whose list holds the broadcast
 * posts. Each post carries its author fields, text, time strings, two flags and a review count,
 * plus three nested lists for likes, reviews and media entries. All types are mutable beans whose
 * setters store the given reference without copying, so code that edits a list fetched through a
 * getter changes the bean in place.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getBroadCast (GET broadcast/list); cached under "FinishBroadCastData".
 */
public class FinishBroadCastData {
    /**
     * Reads 0 when setCode has never run.
     */
    private int code;
    /**
     * Null until setData runs; the broadcast list is reached through getData().getBroadCasts().
     */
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
        private List<BroadCastsBean> broadCasts;

        public List<BroadCastsBean> getBroadCasts() {
            return broadCasts;
        }

        public void setBroadCasts(List<BroadCastsBean> broadCasts) {
            this.broadCasts = broadCasts;
        }

        public static class BroadCastsBean {
            /**
             * id and userId are separate ints; userId appears again inside each LikesBean, while
             * ReviewsBean carries only a userName.
             */
            private int id;
            private int userId;
            private String masterRoleName;
            private String masterName;
            /**
             * friendTime and publishTime are kept as plain strings; this class does no parsing or
             * formatting of them.
             */
            private String friendTime;
            private String masterLogo;
            private String content;
            private String address;
            private String schedule;
            private String publishTime;
            /**
             * Both flags read false until their setters run; setCheckAll can change checkAll on a
             * bean already held in a list, and nothing else is notified of the change.
             */
            private boolean iflike;
            private boolean checkAll;
            /**
             * reviewCount is stored on its own and is not computed from reviews, so nothing here
             * keeps it equal to reviews.size(); to keep them equal, code that adds a review has to
             * update both.
             */
            private int reviewCount;
            /**
             * mediaType is a plain int kept beside the medias list; this class makes no check
             * between the two.
             */
            private int mediaType;
            /**
             * The three lists stay null until set, so a post must be null-checked before iterating
             * them, and an empty list differs from a missing one.
             */
            private List<LikesBean> likes;
            private List<ReviewsBean> reviews;
            private List<MediasBean> medias;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMasterRoleName() {
                return masterRoleName;
            }

            public void setMasterRoleName(String masterRoleName) {
                this.masterRoleName = masterRoleName;
            }

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public String getFriendTime() {
                return friendTime;
            }

            public void setFriendTime(String friendTime) {
                this.friendTime = friendTime;
            }

            public String getMasterLogo() {
                return masterLogo;
            }

            public void setMasterLogo(String masterLogo) {
                this.masterLogo = masterLogo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSchedule() {
                return schedule;
            }

            public void setSchedule(String schedule) {
                this.schedule = schedule;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public boolean isIflike() {
                return iflike;
            }

            public void setIflike(boolean iflike) {
                this.iflike = iflike;
            }

            public boolean isCheckAll() {
                return checkAll;
            }

            public void setCheckAll(boolean checkAll) {
                this.checkAll = checkAll;
            }

            public int getReviewCount() {
                return reviewCount;
            }

            public void setReviewCount(int reviewCount) {
                this.reviewCount = reviewCount;
            }

            public int getMediaType() {
                return mediaType;
            }

            public void setMediaType(int mediaType) {
                this.mediaType = mediaType;
            }

            public List<LikesBean> getLikes() {
                return likes;
            }

            public void setLikes(List<LikesBean> likes) {
                this.likes = likes;
            }

            public List<ReviewsBean> getReviews() {
                return reviews;
            }

            public void setReviews(List<ReviewsBean> reviews) {
                this.reviews = reviews;
            }

            public List<MediasBean> getMedias() {
                return medias;
            }

            public void setMedias(List<MediasBean> medias) {
                this.medias = medias;
            }

            /**
             * One like on a post: the liking user's int id and name.
             */
            public static class LikesBean {
                private int userId;
                private String userName;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }

            /**
             * One review on a post, holding only the reviewer's name and text.
             */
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

            /**
             * One media entry, holding a single path string.
             */
            public static class MediasBean {
                private String mediaPath;

                public String getMediaPath() {
                    return mediaPath;
                }

                public void setMediaPath(String mediaPath) {
                    this.mediaPath = mediaPath;
                }
            }
        }
    }
}
