/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, not
 * served here). A container for one content child (given in the layout) with a refresh header
 * above it. Pulling down while the content is at its top drags the content and the header down;
 * releasing past the header's height calls the OnRefreshListener and keeps the header shown until
 * finishRefresh(). The header comes from the static creator set with
 * setDefaultRefreshHeaderCreater, or is a ClassicsHeader. There is no load more: no caller sets a
 * load-more listener, and every caller turns it off.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private final RefreshHeader mRefreshHeader;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mTouchY;
    /** How far the content is pulled down, in pixels. */
    private int mSpinner;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(context, this) : new ClassicsHeader(context);
        addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    /**
     * Load more is not part of this stand-in (see the top of the file), so there is nothing to
     * turn on or off.
     */
    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        moveSpinner(0, RefreshHeader.STATE_NONE);
        return this;
    }

    private View getContentView() {
        View header = mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRefreshHeader.getView(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        View content = getContentView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View header = mRefreshHeader.getView();
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken so that the rest of a gesture that no child wants still arrives here.
                mTouchY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    int spinner = (int) Math.max(0, (ev.getY() - mTouchY) / 2);
                    moveSpinner(spinner, spinner >= getHeaderHeight() ? RefreshHeader.STATE_RELEASE_TO_REFRESH : RefreshHeader.STATE_PULL_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mSpinner >= getHeaderHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        moveSpinner(getHeaderHeight(), RefreshHeader.STATE_REFRESHING);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        moveSpinner(0, RefreshHeader.STATE_NONE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A downward move past the touch slop, with the content already at its top and no refresh
     * running, starts a pull. The pull is measured from this point.
     */
    private boolean startDrag(MotionEvent ev) {
        View content = getContentView();
        if (!mRefreshing && ev.getY() - mTouchY > mTouchSlop && content != null && !content.canScrollVertically(-1)) {
            mDragging = true;
            mTouchY = ev.getY();
            return true;
        }
        return false;
    }

    private int getHeaderHeight() {
        return mRefreshHeader.getView().getMeasuredHeight();
    }

    private void moveSpinner(int spinner, int state) {
        mSpinner = spinner;
        mRefreshHeader.onStateChanged(this, state);
        requestLayout();
    }
}
