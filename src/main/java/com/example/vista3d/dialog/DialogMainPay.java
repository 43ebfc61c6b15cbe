/*
 * Dialog with an open button and a close button, shown from the dialog_main_pay layout.
 */
package com.example.vista3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.vista3d.R;

/**
 * Full-screen membership offer. The open button calls back and dismisses; close only dismisses.
 * The caller sizes the window.
 */
public class DialogMainPay extends Dialog {

    /**
     * Must not be null, because the open button calls it without a check.
     */
    private OnOpenClickListener onOpenClickListener;

    public DialogMainPay(Context context, OnOpenClickListener onOpenClickListener) {
        super(context);
        this.onOpenClickListener = onOpenClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_pay);
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                onOpenClickListener.onOpenClick();
                dismiss();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnOpenClickListener {
        void onOpenClick();
    }
}
