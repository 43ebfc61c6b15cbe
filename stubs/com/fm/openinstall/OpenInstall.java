// Stand-in for the OpenInstall SDK (the attribution service is not rebuilt): the install's channel
// and data come from the System properties vista3d.install.channel and vista3d.install.data, empty
// when not set. As the SDK's answer comes from its server, this one comes later, on the main thread.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        AppData data = new AppData(System.getProperty("vista3d.install.channel", ""), System.getProperty("vista3d.install.data", ""));
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(data));
    }
}
