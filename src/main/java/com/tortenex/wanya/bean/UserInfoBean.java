package com.tortenex.wanya.bean;

/**
 * Holds a user's profile: name, avatar, autograph, three int counts, credits, gender and whether
 * the user is followed. Every field starts at its Java default until a setter or the mapper fills
 * it.
 */
public class UserInfoBean {
    /**
     * The field and accessor names keep this spelling. Callers use getUsernaem and setUsernaem, so
     * renaming would break them.
     */
    private String usernaem;
    private String avatar;
    private String autograph;
    private int follow_sum;
    private int fans_sum;
    private int fabulous_sum;
    /**
     * Kept as a String, unlike the int counts, so it must be parsed before any arithmetic.
     */
    private String credits;

    private int gender;
    private boolean is_follow;

    /**
     * The name comes from adding the boolean "is" prefix to the field is_follow.
     */
    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getUsernaem() {
        return usernaem;
    }

    public void setUsernaem(String usernaem) {
        this.usernaem = usernaem;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public int getFollow_sum() {
        return follow_sum;
    }

    public void setFollow_sum(int follow_sum) {
        this.follow_sum = follow_sum;
    }

    public int getFans_sum() {
        return fans_sum;
    }

    public void setFans_sum(int fans_sum) {
        this.fans_sum = fans_sum;
    }

    public int getFabulous_sum() {
        return fabulous_sum;
    }

    public void setFabulous_sum(int fabulous_sum) {
        this.fabulous_sum = fabulous_sum;
    }
}
