package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Latest app version: code is a decimal version code, url the download, force 1 when the update
 * is compulsory, des the update notes.
 */
public class VersionBean {
    private String code;
    private String url;
    private int force;
    private List<DesBean> des;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public int getForce() {
        return force;
    }

    public List<DesBean> getDes() {
        return des;
    }

    public static class DesBean {
        private String update;

        public String getUpdate() {
            return update;
        }
    }
}
