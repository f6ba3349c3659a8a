/*
 * Inflates as a plain AppCompatEditText, handing its attributes to the superclass and adding
 * nothing.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
