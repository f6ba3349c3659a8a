/*
 * An AppCompatTextView that adds no behaviour of its own and passes its layout attributes straight
 * to the superclass.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomDrawableTextView extends AppCompatTextView {

    public CustomDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
