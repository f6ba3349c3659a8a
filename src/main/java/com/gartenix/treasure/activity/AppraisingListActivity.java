/*
 * Shows a toolbar with a back icon above a vertical RecyclerView. The Butter Knife-bound views are
 * set up in initView, where an AppraisingListAdapter is attached and filled with a fixed list of
 * empty strings. initData calls loadData after that.
 */
package com.gartenix.treasure.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.AppraisingListAdapter;
import com.gartenix.treasure.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * AppraisingListActivity
 */
public class AppraisingListActivity extends BaseActivity {


    @BindView(R.id.toolber_title)
    TextView mToolberTitle;
    @BindView(R.id.id_toolbar)
    Toolbar mIdToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraising_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // The navigation icon simply finishes the activity.
        mIdToolbar.setNavigationIcon(R.mipmap.ic_back);
        mIdToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data and is filled by setNewData below.
        adapter = new AppraisingListAdapter(R.layout.item_appraising_list, null);
        mRecycler.setAdapter(adapter);
        // Seven empty-string entries give the list seven rows built from item_appraising_list.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        adapter.setNewData(list);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {

    }

    /**
     * Assigned in initView before the list is filled.
     */
    private AppraisingListAdapter adapter;
}
