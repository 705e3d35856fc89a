/*
 * Wraps a list of entries that each hold only a name string, read through a getter.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Hot search words.
 */
public class HotSearchBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
