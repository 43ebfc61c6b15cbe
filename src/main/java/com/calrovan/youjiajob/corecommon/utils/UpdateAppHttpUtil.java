/*
 * Implements the update library's download hook. It signals onBefore, queues an asynchronous
 * OkHttp GET, and on OkHttp's callback thread streams the body to path/fileName while reporting
 * progress. A failed call, a non-2xx status or a read/write error each end in onError. Only a
 * fully copied body ends in onResponse.
 */
package com.calrovan.youjiajob.corecommon.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update with OkHttp on its worker thread, writing path/fileName and reporting progress.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore runs on the caller's thread, before the request is queued.
        callback.onBefore();
        // A new client is built for each download. The callbacks below run on OkHttp's dispatcher
        // thread, not the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is closed here because the try-with-resources below, which would
                    // otherwise close it, is never reached.
                    response.close();
                    callback.onError("HTTP " + response.code());
                    return;
                }
                File file = new File(path, fileName);
                // contentLength is -1 when the server sends no length, and the ratio below turns
                // that into 0.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is a fraction from 0 to 1: 8192 of 16384 bytes gives 0.5. With
                        // no known total it stays 0.
                        callback.onProgress(total > 0 ? (float) done / total : 0, total);
                    }
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                // This runs after both streams are closed, so the file is complete when it is
                // handed over.
                callback.onResponse(file);
            }
        });
    }
}
