package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Pinned items and a page of posts of a community tab.
 */
public class CommunityArticleBean {
    private List<TopBean> top;
    private List<DynamicItemBean> list;

    public List<TopBean> getTop() {
        return top;
    }

    public List<DynamicItemBean> getList() {
        return list;
    }

    public static class TopBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
