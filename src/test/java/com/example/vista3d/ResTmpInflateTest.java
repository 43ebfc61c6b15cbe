package com.example.vista3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResTmpInflateTest {
    @Test
    public void inflateAll() throws Exception {
        Context ctx = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        int[] ids = {R.layout.activity_big_picture, R.layout.activity_city, R.layout.activity_home_town_details,
            R.layout.activity_hometown, R.layout.activity_html, R.layout.activity_main, R.layout.activity_search,
            R.layout.binding_phone_popup, R.layout.dialog_exchange_tip, R.layout.dialog_exit_tip, R.layout.dialog_version_tip,
            R.layout.experience_center_popup, R.layout.fragment_choiceness, R.layout.fragment_home, R.layout.fragment_hometown,
            R.layout.fragment_in_choiceness, R.layout.fragment_mine, R.layout.fragment_new_vr, R.layout.fragment_v_r,
            R.layout.fragment_vr_all, R.layout.item_history_flow, R.layout.item_imageview};
        StringBuilder errs = new StringBuilder();
        for (int id : ids) {
            String name = ctx.getResources().getResourceEntryName(id);
            try {
                View v = LayoutInflater.from(ctx).inflate(id, new FrameLayout(ctx), false);
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                int h = Math.max(1, Math.min(1920, v.getMeasuredHeight()));
                if (v.getMeasuredHeight() == 0) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); h = 1920; }
                v.layout(0, 0, 1080, h);
                Bitmap b = Bitmap.createBitmap(1080, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                c.drawColor(Color.LTGRAY);
                v.draw(c);
                try (FileOutputStream o = new FileOutputStream("/tmp/res_gen/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
                System.out.println("OK " + name);
            } catch (Throwable t) {
                errs.append(name).append(": ").append(t).append('\n');
                Throwable c = t.getCause(); while (c != null) { errs.append("   caused by ").append(c).append('\n'); c = c.getCause(); }
            }
        }
        System.out.println("ERRS:\n" + errs);
    }
}
