/*
 * Data of api/login: the token that logins() stores after a 200 code.
 */
package com.example.vista3d.bean;

public class LogingBean {
    private String token;

    public String getToken() {
        return token;
    }
}
