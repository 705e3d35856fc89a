/*
 * Wraps the user's subscribed labels, each an int id and a name read through getters. The list is
 * null until something fills it.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * The user's subscribed labels.
 */
public class MySubscribeBean {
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
