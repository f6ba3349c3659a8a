package com.bratenor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the page content given as its children and switches between that content and a loading,
 * empty, error or no-network view. Each of those views is inflated from its layout the first time
 * it is needed.
 */
public class MultipleStatusView extends RelativeLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private final Map<View, Integer> hiddenContent = new HashMap<>();

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflateStatus(R.layout.loading_view);
        }
        showOnly(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateStatus(R.layout.empty_view);
        }
        showOnly(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflateStatus(R.layout.error_view);
        }
        showOnly(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = inflateStatus(R.layout.no_network_view);
        }
        showOnly(noNetworkView);
    }

    public void showContent() {
        showOnly(null);
    }

    private View inflateStatus(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shows the given status view alone, hiding the content; null shows the content again, each
     * child with the visibility it had before it was hidden.
     */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == emptyView || child == errorView || child == noNetworkView) {
                child.setVisibility(child == statusView ? View.VISIBLE : View.GONE);
            } else if (statusView != null && !hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        if (statusView == null) {
            for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
                entry.getKey().setVisibility(entry.getValue());
            }
            hiddenContent.clear();
        }
    }
}
