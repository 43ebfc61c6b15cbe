/*
 * Answer of api/info: the preid and token issued for this device.
 */
package com.example.vista3d.bean;

public class InfoBean {
    private int pre_id;
    private String token;

    public int getPre_id() {
        return pre_id;
    }

    public String getToken() {
        return token;
    }
}
