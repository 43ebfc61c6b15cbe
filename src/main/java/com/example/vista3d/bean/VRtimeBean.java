/*
 * Full api/time response with an int code; its payload carries only the free viewing time.
 */
package com.example.vista3d.bean;

public class VRtimeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Free viewing seconds.
         */
        private int times;

        /**
         * Returns 0 when the field is missing, which reads the same as no free time.
         */
        public int getTimes() {
            return times;
        }
    }
}
