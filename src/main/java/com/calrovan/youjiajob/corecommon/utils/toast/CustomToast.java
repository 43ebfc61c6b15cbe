/*
 * Shows a short toast through the Application obtained by reflection, so callers need no Context.
 */
package com.calrovan.youjiajob.corecommon.utils.toast;

import android.widget.Toast;

import com.calrovan.youjiajob.corecommon.utils.Tools;

public class CustomToast {

    public static void normalToast(String msg) {
        Toast.makeText(Tools.getApplicationByReflection(), msg, Toast.LENGTH_SHORT).show();
    }
}
