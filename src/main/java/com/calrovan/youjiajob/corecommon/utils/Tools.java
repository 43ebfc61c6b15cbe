package com.calrovan.youjiajob.corecommon.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

/**
 * Device facts sent with the device registration.
 */
public class Tools {

    /**
     * The running Application, from ActivityThread.currentApplication().
     */
    public static Application getApplicationByReflection() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Apps may not read the IMEI since Android 10, so none is sent; getDeviceID gives the device id.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getPhoneOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUa() {
        return System.getProperty("http.agent");
    }

    /**
     * The WebView user agent; getUa() where there is no WebView.
     */
    public static String getUa2(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return getUa();
        }
    }
}
