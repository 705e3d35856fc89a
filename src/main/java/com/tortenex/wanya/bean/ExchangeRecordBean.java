/*
 * Wraps a page of exchange records. Each ListBean carries both an int status and a String
 * status_text, and nothing here ties one to the other.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A page of the user's exchanges.
 */
public class ExchangeRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String product_name;
        private String status_text;
        private String create_time;
        /**
         * The int status is the value to compare in code. status_text is free text.
         */
        private int status;

        public String getProduct_name() {
            return product_name;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
