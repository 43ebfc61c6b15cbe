/*
 * Full api/scenic search response with a string code, a message and a list of named places, each
 * with a link and an image.
 */
package com.example.vista3d.bean;

import java.util.List;

public class ScenicAreaBean {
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
     * Static nested classes let Gson build these without an outer instance.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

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
