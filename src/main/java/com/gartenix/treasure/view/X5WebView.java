package com.gartenix.treasure.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the web screens: built in code by WebExamActivity and CompanyWebActivity
 * (with null attributes) and inflated from a layout by AgreementActivity.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
