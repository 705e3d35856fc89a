/*
 * Groups three parts of the exchange screen in one answer: the user's credit balance, products as
 * ListBean, and recent exchanges as HistoriesBean. All values are read-only through getters.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * The user's credits, a page of products and the latest exchanges.
 */
public class ExchangeCenterBean {
    /**
     * This is an int, while the product price in value is a String.
     */
    private int credits;
    private List<ListBean> list;
    private List<HistoriesBean> histories;

    public int getCredits() {
        return credits;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    /**
     * value is the price in credits; create_time and end_time are display dates.
     */
    public static class ListBean {
        private int id;
        /**
         * A price held as a String must be parsed before it is compared with credits. For example,
         * Integer.parseInt("300") gives 300, which is above a balance of 250.
         */
        private String value;
        private String img_url;
        private String product_name;
        /**
         * stock is a String here, so a numeric check needs a parse, and a non-numeric value makes
         * Integer.parseInt throw NumberFormatException.
         */
        private String stock;
        private String create_time;
        private String end_time;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getStock() {
            return stock;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * Each entry holds only a nickname and a product name, with no time or id to order or tell
     * entries apart.
     */
    public static class HistoriesBean {
        private String usernick;
        private String product_name;

        public String getUsernick() {
            return usernick;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
}
