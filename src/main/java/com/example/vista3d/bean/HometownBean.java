/*
 * One page of api/hometown results: the items plus a page count in map. Each item is Parcelable so
 * it can travel whole in an Intent. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position, not by name.
 */
package com.example.vista3d.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HometownBean {
    private List<ListBean> list;
    private MapBean map;

    public List<ListBean> getList() {
        return list;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        /**
         * Total page count reported by the server; 0 if the key is absent.
         */
        private int pagetotal;

        public int getPagetotal() {
            return pagetotal;
        }
    }

    /**
     * One published hometown; parcelled whole into the details screen.
     */
    public static class ListBean implements Parcelable {
        private int id;
        private String name;
        private String address;
        private String desc;
        private String url;
        private String img;
        private double lat;
        private double lon;
        /**
         * Image URLs.
         */
        private List<String> list;

        /**
         * No-argument constructor, usable by Gson and by code that builds an item by hand.
         */
        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A new field must be added
         * at the same position in both methods, or every later value shifts.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            address = in.readString();
            desc = in.readString();
            url = in.readString();
            img = in.readString();
            lat = in.readDouble();
            lon = in.readDouble();
            // createStringArrayList pairs with writeStringList, so a null list that was written
            // comes back as null, not as an empty list.
            list = in.createStringArrayList();
        }

        /**
         * Parcelable needs this static field: the platform finds it by name to rebuild single
         * items and arrays.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(address);
            dest.writeString(desc);
            dest.writeString(url);
            dest.writeString(img);
            dest.writeDouble(lat);
            dest.writeDouble(lon);
            dest.writeStringList(list);
        }

        @Override
        public int describeContents() {
            // The parcel carries no file descriptors, so no content flags are set.
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public List<String> getList() {
            return list;
        }
    }
}
