/*
 * Update prompt built from a title, change lines joined into one text, and a forced flag that
 * decides whether the cancel button shows.
 */
package com.example.vista3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.vista3d.R;

import java.util.List;

/**
 * Update prompt with a title and the change lines. Update calls back and dismisses; "later"
 * dismisses and is hidden when forced is 1, which leaves no way to close the dialog.
 */
public class DialogVersionUpdate extends Dialog {

    private String title;
    /**
     * Joined with newlines into tv_content. A null list would throw in TextUtils.join.
     */
    private List<String> lines;
    /**
     * Only the value 1 hides the later button; 0 or any other number leaves it shown.
     */
    private int forced;
    private OnJoinedClickListener onJoinedClickListener;

    public DialogVersionUpdate(Context context, String title, List<String> lines, int forced, OnJoinedClickListener onJoinedClickListener) {
        super(context);
        this.title = title;
        this.lines = lines;
        this.forced = forced;
        this.onJoinedClickListener = onJoinedClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version_update);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.join("\n", lines));
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // Hiding the button with GONE also removes its space from the layout.
        tv_cancel.setVisibility(forced == 1 ? View.GONE : View.VISIBLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss, and the listener must not be null because it is called
                // without a check.
                onJoinedClickListener.onJoinedClick();
                dismiss();
            }
        });
    }

    public interface OnJoinedClickListener {
        void onJoinedClick();
    }
}
