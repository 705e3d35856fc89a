package com.tortenex.wanya.bean;

/**
 * A product. value is the price in credits as a decimal string, end_time the end in epoch
 * seconds, has_get_info whether the user has left a delivery address.
 */
public class ExchangeDetailBean {
    private boolean has_get_info;
    private int credits;
    private String value;
    private String img_url;
    private String product_name;
    private int stock;
    private long end_time;
    private int limit_total;
    private int limit_daily;
    private String desc;
    private String need_know;

    public boolean isHas_get_info() {
        return has_get_info;
    }

    public int getCredits() {
        return credits;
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

    public int getStock() {
        return stock;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getLimit_total() {
        return limit_total;
    }

    public int getLimit_daily() {
        return limit_daily;
    }

    public String getDesc() {
        return desc;
    }

    public String getNeed_know() {
        return need_know;
    }
}
