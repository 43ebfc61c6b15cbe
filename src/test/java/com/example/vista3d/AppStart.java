/*
 * Launches the app as the launcher would, waits until the start-up requests have stored both a
 * token and a preid, then draws the first screen to target/app-start.png. NATIVE graphics mode
 * makes the decor view draw real pixels into the bitmap.
 */
package com.example.vista3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;

/**
 * Starts the app as its host does: the backend stand-in, the manifest's launcher activity as a tap on
 * the icon starts it, the start-up requests, and a screenshot at target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // The activity class is read from the manifest's launch intent, so the test follows
        // whatever activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Gives up after 400 rounds of about 10 ms; the assert at the end then fails if no token
        // came.
        idleUntil(() -> !prefs().getToken().isEmpty() && !prefs().getPreid().isEmpty());
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist already.
        try (FileOutputStream out = new FileOutputStream(new File("target", "app-start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(prefs().getToken().isEmpty());
    }
}
