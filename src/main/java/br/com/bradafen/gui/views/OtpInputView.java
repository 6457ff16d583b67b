/*
 * Builds LENGTH EditText boxes in code and adds each to editTexts and to this horizontal row in
 * the same order. Each box gets a watcher that knows its own index. getOTP reads the boxes in that
 * order, and setEnabled switches them as a group.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Six one-digit boxes for the SMS code; typing a digit moves the focus to the next box.
 */
public class OtpInputView extends LinearLayout {

    public static final int LENGTH = 6;
    public final List<EditText> editTexts = new ArrayList<>();

    public OtpInputView(Context context) {
        this(context, null);
    }

    public OtpInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            final EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) caps a box at one character, so a longer paste is cut to its first
            // character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setEms(1);
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Only a box that now holds a character moves focus on. Clearing a box leaves
                    // focus there, and the last box, index 5, has no next box.
                    if (s.length() == 1 && index + 1 < editTexts.size()) {
                        editTexts.get(index + 1).requestFocus();
                    }
                }
            });
            editTexts.add(box);
            // Width 0 with weight 1 shares the row's width equally among the boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The digits typed so far, in box order. */
    public String getOTP() {
        // Empty boxes add nothing, so the result may be shorter than LENGTH: boxes holding 1, 2,
        // nothing, 4, 5, 6 give "12456".
        StringBuilder code = new StringBuilder();
        for (EditText box : editTexts) {
            code.append(box.getText().toString());
        }
        return code.toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (EditText box : editTexts) {
            box.setEnabled(enabled);
        }
    }
}
