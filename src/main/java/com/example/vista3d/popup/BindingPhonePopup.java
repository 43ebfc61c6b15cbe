/*
 * Shows a centered popup built from binding_phone_popup that has a confirm text and a close icon.
 * Both controls do the same thing: each passes the tapped view to the optional listener and then
 * dismisses the popup, so a caller can only tell them apart by the view's id.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BindingPhonePopup extends CenterPopupView {

    private TextView tv_ok;
    private ImageView image_close;
    private DialogOnclicListener onDialogOnclicListener;
    private Context context;

    /**
     * With this constructor the listener and context stay null, so both buttons only dismiss.
     */
    public BindingPhonePopup(Context context) {
        super(context);
    }

    public BindingPhonePopup(Context context, DialogOnclicListener onDialogOnclicListener) {
        super(context);
        this.context = context;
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
                // Dismissal follows the callback, so the listener runs while the popup is still
                // shown.
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.binding_phone_popup;
    }

    public interface DialogOnclicListener {
        void onClick(View view);

    }
}
