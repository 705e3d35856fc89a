/*
 * Carries a page of article entries and a list of banners in one answer. ListBean holds a trimmed
 * article view: an id, an image list, a title, a time, two counters and publish, with no content
 * or author.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A page of articles of a subscribed label, with its banners.
 */
public class SubscribeArticleBean {
    private List<ListBean> list;
    private List<BanberBean> banber;

    public List<ListBean> getList() {
        return list;
    }

    public List<BanberBean> getBanber() {
        return banber;
    }

    public static class ListBean {
        private int id;
        /**
         * This is a list, so reading a cover image means checking that it is non-null and
         * non-empty before get(0).
         */
        private List<String> img_url;
        private String title;
        private String time;
        private int fabulous_sum;
        private int reply_sum;
        private String publish;

        public int getId() {
            return id;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public int getFabulous_sum() {
            return fabulous_sum;
        }

        public int getReply_sum() {
            return reply_sum;
        }

        public String getPublish() {
            return publish;
        }
    }

    /**
     * img_url is the picture shown, jump_url the route opened on a tap.
     */
    public static class BanberBean {
        private String img_url;
        /**
         * Kept as a plain String. Nothing here checks that it is present before a tap uses it.
         */
        private String jump_url;

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
