package com.gartenix.treasure.activity.person.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.BbsThemeAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.community.BbsThemeBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.NetworkUtils;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 我的帖子：我发表的论坛主题
 */
public class MyPostsActivity extends BaseActivity {

    private RecyclerView mPostsRecycler;
    private BbsThemeAdapter mAdapter;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyPostsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_posts;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.mine_posts);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPostsRecycler = findViewById(R.id.posts_recycler);
        mPostsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BbsThemeAdapter(R.layout.item_bbs_theme);
        mPostsRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showNoNetwork();
            return;
        }
        OkGo.<HttpBean<BbsThemeBean>>post(ApiUrls.myBbsThemeUrl)
                .tag(this)
                .execute(new JsonCallback<HttpBean<BbsThemeBean>>() {
                    @Override
                    public void onSuccess(HttpBean<BbsThemeBean> bean, Call call, Response response) {
                        List<BbsThemeBean.RowsBean> rows = bean.getData().getRows();
                        if (rows != null && rows.size() > 0) {
                            mAdapter.setNewData(rows);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which shows the error view for every failure.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError();
                    }
                });
    }
}
