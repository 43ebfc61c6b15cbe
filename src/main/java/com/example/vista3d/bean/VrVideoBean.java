/*
 * Full api/vrVideo response for one page of videos of a type. It has an int code and holds the
 * page's items plus the total page count.
 */
package com.example.vista3d.bean;

import java.util.List;

public class VrVideoBean {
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
        /**
         * Total pages across the whole list; 0 if the key is absent.
         */
        private int pagetotal;

        public List<ListBean> getList() {
            return list;
        }

        public int getPagetotal() {
            return pagetotal;
        }

        /**
         * Same shape as the ScenicAreaBean item: name, link and image.
         */
        public static class ListBean {
            private String name;
            private String url;
            private String img;

            public String getName() {
                return name;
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
