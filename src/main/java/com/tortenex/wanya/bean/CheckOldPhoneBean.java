package com.tortenex.wanya.bean;

/**
 * sign proves the old phone was verified; bindPhone sends it back.
 */
public class CheckOldPhoneBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
