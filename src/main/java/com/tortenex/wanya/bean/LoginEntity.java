package com.tortenex.wanya.bean;

/**
 * Answer of login: the session token and the user's profile. is_circle tells whether the user
 * has joined a circle.
 */
public class LoginEntity {
    private String token;
    private String uid;
    private String username;
    private String cellphone;
    private String avatar;
    private String usernick;
    private int gender;
    private String autograph;
    private boolean is_circle;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsernick() {
        return usernick;
    }

    public int getGender() {
        return gender;
    }

    public String getAutograph() {
        return autograph;
    }

    public boolean isIs_circle() {
        return is_circle;
    }
}
