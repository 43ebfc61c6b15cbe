/*
 * Payload of api/config, filled by Gson from JSON keys that match the field names. There are no
 * setters, so values come only from the response. A key missing from the JSON leaves an int at 0
 * and a String at null.
 */
package com.example.vista3d.bean;

/**
 * Server switches; the string flags are stored as given by the screens that read them.
 */
public class ConfigBean {
    /**
     * These three switches default to 0 when the key is missing, so a reader can't tell an absent
     * key from an explicit 0.
     */
    private int add_home_show;
    private int is_ser_show;
    private int is_business_show;
    private String is_business_msg;
    /**
     * The switches from here down are strings, so readers must compare text; a missing key gives
     * null, which TextUtils.equals handles without throwing.
     */
    private String pay_show_type;
    private String countdown;
    private String baidu_street;
    private String search_list;
    private String map_vip;
    private String enlarge;
    private String operation;
    private String vrstyle;
    private String navigation;

    public int getAdd_home_show() {
        return add_home_show;
    }

    public int getIs_ser_show() {
        return is_ser_show;
    }

    public int getIs_business_show() {
        return is_business_show;
    }

    public String getIs_business_msg() {
        return is_business_msg;
    }

    public String getPay_show_type() {
        return pay_show_type;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getBaidu_street() {
        return baidu_street;
    }

    public String getSearch_list() {
        return search_list;
    }

    public String getMap_vip() {
        return map_vip;
    }

    public String getEnlarge() {
        return enlarge;
    }

    public String getOperation() {
        return operation;
    }

    public String getVrstyle() {
        return vrstyle;
    }

    public String getNavigation() {
        return navigation;
    }
}
