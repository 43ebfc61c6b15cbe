/*
 * Payload of api/banner: the home banners, each with an image, a name, a link and a number that
 * says how to open the link.
 */
package com.example.vista3d.bean;

import java.util.List;

public class HomeBean {
    /**
     * Null when the response has no banner key, so check it before iterating.
     */
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        private String img;
        private String name;
        private String url;
        /**
         * 1 opens the url in the app, 2 in the system viewer.
         */
        private int url_type;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getUrl_type() {
            return url_type;
        }
    }
}
