/*
 * Builds all its child views in code when constructed: a white single-line title centred in the
 * bar, and two right-aligned views, an image and a text, that share one click handler. The setters
 * fill the title and reveal a right view. The listener can be set or replaced at any time, because
 * the shared handler reads it on each tap.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;

/**
 * A Toolbar with a back arrow as navigation icon, a centred title, and on the right either an
 * image or a text that reports taps to an OnRightClickListener. Both right views stay hidden
 * until set.
 */
public class TitleBar extends Toolbar {

    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    /**
     * May stay null; taps on the right views are then ignored.
     */
    private OnRightClickListener rightClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Uses the toolbarStyle theme attribute as the default style, which the one-argument
        // constructor also reaches through this chain.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps a background given by the layout or style; only a bar without one gets the primary
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // Uses the AppCompat back-arrow drawable; no navigation click listener is set here.
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // Gravity.CENTER in Toolbar layout params centres the title within the whole bar, not just
        // the space after the navigation icon.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // One handler serves both right views and passes the tapped view on, so a listener can
        // tell which one was tapped.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
            }
        };
        // 12dp in pixels for the density, e.g. 24 px at density 2.0. It pads all four sides of
        // both right views, which enlarges their touch area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, padding, padding, padding);
        rightImageView.setVisibility(GONE);
        rightImageView.setOnClickListener(rightClick);
        addView(rightImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setPadding(padding, padding, padding, padding);
        rightTextView.setVisibility(GONE);
        rightTextView.setOnClickListener(rightClick);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Showing the image does not hide the text, so if both setters are called, both views are
     * shown at the right end.
     */
    public void setRightImageView(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
        rightImageView.setVisibility(VISIBLE);
    }

    /**
     * The text view starts as GONE and becomes visible only here.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightClick(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }
}
