/*
 * Centered popup built from popup_hometown. The base class takes the layout from getImplLayoutId
 * and then calls onCreate, where the two buttons are bound.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Invitation to the hometown feature. OK calls the listener and dismisses; close only dismisses.
 */
public class HometownPopup extends CenterPopupView {

    private TextView tv_ok;
    private TextView image_close;
    /**
     * Null when the popup is built with the one-argument constructor; the OK handler checks for
     * that, so the popup still closes.
     */
    private DialogOnclicListener onDialogOnclicListener;

    public HometownPopup(Context context) {
        super(context);
    }

    public HometownPopup(Context context, DialogOnclicListener onDialogOnclicListener) {
        super(context);
        this.onDialogOnclicListener = onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ok = findViewById(R.id.tv_ok);
        image_close = findViewById(R.id.image_close);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v);
                }
                // Dismissal comes after the listener call on every OK tap, so the listener runs
                // before dismiss() is called.
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_hometown;
    }

    /**
     * Each popup declares its own listener type, so a listener written for another popup can't be
     * passed here.
     */
    public interface DialogOnclicListener {
        void onClick(View view);
    }
}
