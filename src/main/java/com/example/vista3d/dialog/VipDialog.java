/*
 * Prompt shown from the dialog_vip layout, with a close image and an OK button that both lead to
 * one callback.
 */
package com.example.vista3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.vista3d.R;

/**
 * End-of-free-time prompt. Both image_close and tv_ok pass their view to the listener, then
 * dismiss.
 */
public class VipDialog extends Dialog {

    /**
     * Called on every button click without a null check.
     */
    private DialogConfirmListener dialogConfirmListener;

    public VipDialog(Context context, DialogConfirmListener dialogConfirmListener) {
        super(context);
        this.dialogConfirmListener = dialogConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip);
        // One listener serves both buttons. The receiver tells them apart by the view it is given,
        // for example by comparing its id with R.id.tv_ok.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirmListener.onClickConfirm(v);
                // Dismiss runs after the callback for both buttons.
                dismiss();
            }
        };
        findViewById(R.id.image_close).setOnClickListener(listener);
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

    public interface DialogConfirmListener {
        void onClickConfirm(View v);
    }
}
