/*
 * Gson-filled holder for the barrage texts returned by api/barrage.
 */
package com.example.vista3d.bean;

import java.util.List;

public class BarrageBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
