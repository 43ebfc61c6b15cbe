/*
 * SearchBean has no fields of its own; it only wraps ListBean, a mutable place record.
 */
package com.example.vista3d.bean;

public class SearchBean {

    /**
     * Unlike the other beans, this one has setters, so code can fill it by hand. Coordinates are
     * kept as strings and must be parsed before they are used as numbers.
     */
    public static class ListBean {
        private String spot;
        private String addr;
        private String lng;
        private String lat;
        private String streetId;

        public String getSpot() {
            return spot;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }
    }
}
