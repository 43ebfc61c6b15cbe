/*
 * Data of api/userInfo for the user named by the token. is_vip and vip_type read 0 when absent;
 * end_time stays a string.
 */
package com.example.vista3d.bean;

public class UserInfoBean {
    private String id;
    private String phone;
    private String end_time;
    private int is_vip;
    private int vip_type;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_type() {
        return vip_type;
    }
}
