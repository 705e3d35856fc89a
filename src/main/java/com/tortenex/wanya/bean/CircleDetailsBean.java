/*
 * Holds a circle's header values and its label list, all read through getters with no setters.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A circle's header and its label tabs.
 */
public class CircleDetailsBean {
    private String back_img;
    private String icon;
    private String name;
    /**
     * These counts are int, so the largest value they can hold is 2147483647.
     */
    private int article_sum;
    private int follow_sum;
    private boolean is_follow;
    /**
     * This may be null or empty, so code that builds tabs from it must check both before reading
     * entries.
     */
    private List<LabelBean> label;

    public String getBack_img() {
        return back_img;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getArticle_sum() {
        return article_sum;
    }

    public int getFollow_sum() {
        return follow_sum;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public static class LabelBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
