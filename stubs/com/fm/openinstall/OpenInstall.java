// Stand-in for the OpenInstall SDK (the attribution service is not rebuilt): the install's channel
// and data come from the System properties vista3d.install.channel and vista3d.install.data, empty
// when not set. The answer is given at once on the calling thread.
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData(System.getProperty("vista3d.install.channel", ""),
                System.getProperty("vista3d.install.data", "")));
    }
}
