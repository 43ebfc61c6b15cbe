package com.example.vista3d.utils;

import android.text.TextUtils;

import java.util.List;

public class ParamsUtil {
    /**
     * "a,b,c" for [a, b, c] and "" for an empty list; split(",") reads it back.
     */
    public static String ListToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
