/*
 * Stores the Application in a static field during onCreate, so context() can hand out the
 * application context anywhere afterwards.
 */
package com.example.vista3d.app;

import android.app.Application;
import android.content.Context;

public class ODApplication extends Application {
    private static ODApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context context() {
        return instance.getApplicationContext();
    }
}
