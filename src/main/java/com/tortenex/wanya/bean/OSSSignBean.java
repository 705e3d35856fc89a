package com.tortenex.wanya.bean;

/**
 * Answer of oss/getAppSign: data.content is the signed "OSS ..." authorization.
 */
public class OSSSignBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
