// Stand-in for the OpenInstall SDK's AppInstallAdapter: receives the install's AppData.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
