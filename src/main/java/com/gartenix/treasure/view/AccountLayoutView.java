/*
 * Builds a horizontal input row in code: an EditText that takes the spare width and, after it, a
 * CheckBox that switches the field between masked and visible text. The field starts as plain
 * single-line text; callers set the hint, input type or digit mode, hide the box, and read the
 * text with getInputText.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the account screens: a single-line field and, at its end, a check box that
 * shows the typed password while checked and hides it again when cleared.
 */
public class AccountLayoutView extends LinearLayout {

    private EditText editText;
    private CheckBox checkBox;

    public AccountLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Width 0 with weight 1 lets the field fill whatever space the check box leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the display changes, not the input type. The box starts unchecked with no
                // mask set, so text is visible at first unless setEditType passes a password type.
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the display switches.
                editText.setSelection(editText.length());
            }
        });
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditHintText(String hint) {
        editText.setHint(hint);
    }

    public void setCheckBoxVisible(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setEditType(int inputType) {
        // A password variation here makes the EditText mask its text itself, and the check box
        // then toggles that mask.
        editText.setInputType(inputType);
    }

    /**
     * For a verification code: digits only.
     */
    public void setCodeMode() {
        // Replaces any earlier input type rather than adding to it.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public String getInputText() {
        // Returns the raw text without trimming; an empty field gives "".
        return editText.getText().toString();
    }
}
