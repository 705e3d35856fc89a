/*
 * Carries the list of labels for the first-launch choice. Unlike the other list beans here, its
 * ListBean has a setter for every field, so its id, name and colour can be changed after it is
 * filled.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Labels offered on first launch.
 */
public class ChooseLabelBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * color is a Color.parseColor string such as "#RRGGBB".
     */
    public static class ListBean {
        private int id;
        private String name;
        /**
         * Color.parseColor throws IllegalArgumentException on a string it cannot read.
         */
        private String color;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
