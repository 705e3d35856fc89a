/*
 * Wraps one page of user entries, each with an id, display fields, post and fan counts, and the
 * reader's follow flag, read through getters only.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A page of users.
 */
public class FollowListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int uid;
        private String avatar;
        private String usernick;
        private int dynamic_sum;
        private int fans_sum;
        /**
         * There is no setter, so a follow toggle cannot be stored back on this bean. A list
         * showing the new state must track it elsewhere or reload.
         */
        private boolean is_follow;

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsernick() {
            return usernick;
        }

        public int getDynamic_sum() {
            return dynamic_sum;
        }

        public int getFans_sum() {
            return fans_sum;
        }

        public boolean isIs_follow() {
            return is_follow;
        }
    }
}
