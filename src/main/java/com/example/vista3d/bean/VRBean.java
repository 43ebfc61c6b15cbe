/*
 * Full api/vrList response, not wrapped in ResponseData. Its code is an int, unlike
 * MCheckVersionEntity and ScenicAreaBean, so compare it as a number, not as a string.
 */
package com.example.vista3d.bean;

import java.util.List;

public class VRBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One VR entry with a title, a link and an image.
         */
        public static class ListBean {
            private String title;
            private String url;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
