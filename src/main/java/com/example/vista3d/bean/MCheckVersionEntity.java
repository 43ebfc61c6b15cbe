/*
 * Full api/check response, not wrapped in ResponseData. It has a string code, a message and the
 * version data.
 */
package com.example.vista3d.bean;

public class MCheckVersionEntity {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Version data. Each field is null or 0 when the server omits it, so a missing version reads
     * as 0.
     */
    public static class DataBean {
        private int version;
        private int forced_update;
        private String title;
        private String con;
        private String app_url;

        public int getVersion() {
            return version;
        }

        public int getForced_update() {
            return forced_update;
        }

        public String getTitle() {
            return title;
        }

        public String getCon() {
            return con;
        }

        public String getApp_url() {
            return app_url;
        }
    }
}
