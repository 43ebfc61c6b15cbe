// Stand-in for the update_app library's UpdateAppManager: downloads the bean's APK with the bean's
// HttpManager into its target path, named after the URL's last path segment, and reports start,
// progress, finish and errors to the callback on the main thread.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public final class UpdateAppManager {
    private UpdateAppManager() {
    }

    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String name = Uri.parse(bean.getApkFileUrl()).getLastPathSegment();
        bean.getHttpManager().download(bean.getApkFileUrl(), bean.getTargetPath(),
                TextUtils.isEmpty(name) ? "update.apk" : name, new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        main.post(callback::onStart);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        main.post(() -> {
                            callback.setMax(total);
                            callback.onProgress(progress, total);
                        });
                    }

                    @Override
                    public void onResponse(File file) {
                        main.post(() -> callback.onFinish(file));
                    }

                    @Override
                    public void onError(String error) {
                        main.post(() -> callback.onError(error));
                    }
                });
    }
}
