package com.gartenix.treasure.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratenor.common.MultipleStatusView;
import com.gartenix.treasure.R;

/**
 * Base of the fragments. onCreateView returns createView() and then runs initListeners.
 * loadData runs once per view: at the first onResume, or, with lazy loading (the default), once
 * the fragment is resumed and visible to the user.
 * <p>
 * The status calls drive the MultipleStatusView with id status_view in the created view, if there
 * is one.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;

    private MultipleStatusView statusView;
    private boolean lazyLoad = true;
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView();
        if (view != null) {
            statusView = view.findViewById(R.id.status_view);
        }
        initListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoad || getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    private void loadOnce() {
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    public abstract View createView();

    protected void initListeners() {
    }

    protected void loadData() {
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void showInitialLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    public void showContent() {
        if (statusView != null) {
            statusView.showContent();
        }
    }

    public void showEmpty() {
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    public void showLoadError() {
        if (statusView != null) {
            statusView.showError();
        }
    }
}
