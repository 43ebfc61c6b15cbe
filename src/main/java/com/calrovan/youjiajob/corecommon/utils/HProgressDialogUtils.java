/*
 * Keeps at most one ProgressDialog in a static field. Showing a new dialog first dismisses the old
 * one, setProgress updates whichever is showing, and cancel dismisses it and forgets it.
 */
package com.calrovan.youjiajob.corecommon.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One horizontal progress dialog (0..100) for the update download.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sDialog.setTitle(title);
        sDialog.setCancelable(cancelable);
        // With max 100, progress is a percentage: setProgress(42) fills 42% of the bar.
        sDialog.setMax(100);
        sDialog.show();
    }

    public static void setProgress(int progress) {
        // Calls made before a show or after cancel are ignored.
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
