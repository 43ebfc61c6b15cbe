/*
 * Compound view holding one EditText built in code, so it needs no layout resource.
 */
package com.example.vista3d.customview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for a six-character code; getResult() gives what was typed.
 */
public class CustomCodeView extends LinearLayout {

    private EditText editText;

    public CustomCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // LengthFilter caps the input at six characters but does not require six. getResult may
        // therefore return fewer characters, or an empty string.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setSingleLine(true);
        editText.setHint("请输入6位兑换码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getResult() {
        // Returns the raw text with no trimming.
        return editText.getText().toString();
    }
}
