/*
 * Holds one article together with the replies shown under it. Every field here is read through a
 * getter, and no code in this file assigns any field. ArticleBean reuses every post field of
 * DynamicItemBean and adds the reader's follow and praise flags. ReplyBeanX carries its own list
 * of ReplyBean, which gives two levels: replies to the article, and replies inside each of those.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * An article or post with its page of replies.
 */
public class ArticleDetailsBean {
    private ArticleBean article;
    /**
     * The getter returns this list itself, not a copy, so a caller that adds or removes entries
     * changes this bean.
     */
    private List<ReplyBeanX> reply;

    public ArticleBean getArticle() {
        return article;
    }

    public List<ReplyBeanX> getReply() {
        return reply;
    }

    /**
     * A DynamicItemBean plus the reader's follow and praise state, the circle icon and a shared link.
     */
    public static class ArticleBean extends DynamicItemBean {
        private boolean is_follow;
        private boolean is_fabulous;
        private String icon;
        private String link_url;
        private String link_title;

        /**
         * This is read through getIs_follow, while the other boolean in this class uses the
         * is-prefixed form isIs_fabulous.
         */
        public boolean getIs_follow() {
            return is_follow;
        }

        public boolean isIs_fabulous() {
            return is_fabulous;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getLink_title() {
            return link_title;
        }
    }

    /**
     * A reply to the article, with its own replies.
     */
    public static class ReplyBeanX {
        /**
         * The int id and the is_fabulous flag belong to this level only. ReplyBean below has
         * neither, nor a time or a praise count.
         */
        private int id;
        private int uid;
        private String avatar;
        private String usernick;
        private String content;
        private String time;
        private int fabulous_sum;
        private boolean is_fabulous;
        /**
         * This is the second level of replies. It may be null or empty, so check it before
         * iterating or reading its size.
         */
        private List<ReplyBean> reply;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsernick() {
            return usernick;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public int getFabulous_sum() {
            return fabulous_sum;
        }

        public boolean isIs_fabulous() {
            return is_fabulous;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        /**
         * be_name is the nickname of the user replied to, null when none.
         */
        public static class ReplyBean {
            private int uid;
            private String usernick;
            private String be_name;
            private String content;

            public int getUid() {
                return uid;
            }

            public String getUsernick() {
                return usernick;
            }

            public String getBe_name() {
                return be_name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
