/*
 * Data of api/videoType: the video categories, each with an id and a display name.
 */
package com.example.vista3d.bean;

import java.util.List;

public class VideoTypeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
