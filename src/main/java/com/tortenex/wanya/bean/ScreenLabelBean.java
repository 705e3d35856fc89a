/*
 * Wraps the filter labels, each an int id and a name read through getters. The list is null until
 * something fills it.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Filter labels of the circle recommend tab.
 */
public class ScreenLabelBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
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
