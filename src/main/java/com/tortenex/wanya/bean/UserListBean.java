/*
 * Holds four lists, and each answer fills them by the type asked for. Code reading it should use
 * the getter that matches the requested type and treat the others as possibly null. The reply and
 * fabulous lists share ReplyBean, while posts and circles reuse DynamicItemBean and
 * CircleItemBean.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A page of a user's posts (dynamic), replies, praises or circles, by the type asked for.
 */
public class UserListBean {
    private List<DynamicItemBean> dynamic;
    private List<ReplyBean> reply;
    /**
     * Uses the same ReplyBean type as reply, so one row layout can show either list.
     */
    private List<ReplyBean> fabulous;
    private List<CircleItemBean> circle;

    public List<DynamicItemBean> getDynamic() {
        return dynamic;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public List<ReplyBean> getFabulous() {
        return fabulous;
    }

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public static class ReplyBean {
        private int id;
        private String avatar;
        /**
         * The author is held in name here, where DynamicItemBean and ArticleDetailsBean use
         * usernick.
         */
        private String name;
        private String autograph;
        private String time;
        private String title;
        private String content;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
