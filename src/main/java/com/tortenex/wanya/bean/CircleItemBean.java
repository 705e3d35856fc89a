package com.tortenex.wanya.bean;

/**
 * A circle in a list. Extended by the list beans that carry circles.
 */
public class CircleItemBean {
    private int id;
    private String icon;
    private String name;
    private String brief;
    private int follow_sum;
    private boolean is_follow;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public int getFollow_sum() {
        return follow_sum;
    }

    public boolean isIs_follow() {
        return is_follow;
    }
}
