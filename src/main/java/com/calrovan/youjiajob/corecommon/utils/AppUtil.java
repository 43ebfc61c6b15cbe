/*
 * Reads two facts about the running app from system services. The version code comes from
 * PackageManager and falls back to 0. The current process name is found by matching this process's
 * pid against the processes ActivityManager reports.
 */
package com.calrovan.youjiajob.corecommon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class AppUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure yields 0 rather than an exception, so callers must treat 0 as an
            // unknown version.
            return 0;
        }
    }

    /**
     * The name of the current process; the package name when the system does not list it.
     */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which skips straight to the package-name
        // fallback.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
