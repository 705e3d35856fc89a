/*
 * Carries two lists in one answer: article entries and notice entries, each with its own is_read
 * flag. Only NoticeBean can change is_read, through setIs_read, so a notice can be marked read in
 * place. An article entry keeps the value it arrived with.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A page of reply messages (article) and notices.
 */
public class MsgListBean {
    private List<ArticleBean> article;
    private List<NoticeBean> notice;

    public List<ArticleBean> getArticle() {
        return article;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public static class ArticleBean {
        private int id;
        private String title;
        private String content;
        private String icon;
        private String time;
        /**
         * There is no setter here, so after the reader opens an article entry, its read state can
         * only change by reloading the list.
         */
        private boolean is_read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTime() {
            return time;
        }

        public boolean isIs_read() {
            return is_read;
        }
    }

    public static class NoticeBean {
        private int id;
        private String title;
        private String time;
        /**
         * Kept exactly as given. Nothing in this class checks its form or whether it is empty.
         */
        private String url;
        private boolean is_read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIs_read() {
            return is_read;
        }

        /**
         * This only changes this object, so other copies of the same notice keep their old flag.
         */
        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }
    }
}
