/*
 * Hosts a CommunityFragmentNew inside the fragment_community_layout frame. The fragment is added
 * in a single committed transaction when the view is set up. The activity has no listeners or data
 * loading of its own and is opened through the static start helper.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.fragment.CommunityFragmentNew;

/**
 * 圈子
 */
public class CommunityListActivity extends BaseActivity {

    @BindView(R.id.fragment_community_layout)
    FrameLayout mFragmentCommunityLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CommunityFragmentNew communityFragmentNew = new CommunityFragmentNew();
        // The fragment goes into the bound FrameLayout, so the layout must contain that id.
        transaction.add(R.id.fragment_community_layout, communityFragmentNew);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Starts this activity with a plain explicit Intent carrying no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommunityListActivity.class);
        context.startActivity(intent);
    }
}
