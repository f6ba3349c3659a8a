/*
 * Shows two leaderboards in one list and switches between them with two tab views. showTab marks
 * the chosen tab as selected, puts that board's adapter on the RecyclerView and requests its first
 * page again, so each switch refetches and nothing is cached between tabs. Both requests post page
 * 1 and the shared page size and are parsed into the generic RankListBean. showRows fills the
 * given adapter or shows the empty page, and errors toast the server message and show the error
 * page. There is no load-more, so at most the first Constants.listPageSize rows of a board are
 * shown.
 */
package com.gartenix.treasure.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.integral.IntegralAdapter;
import com.gartenix.treasure.adapter.integral.IntegralUserAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.integral.RakingListBean;
import com.gartenix.treasure.bean.integral.RakingListUserBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 积分排行：页签 0 为个人排行（rankingListUrl，行由 IntegralUserAdapter 绘制），页签 1 为综合排行
 * （rankingListLusUrl，行由 IntegralAdapter 绘制）。启动参数 type 是先打开的页签。
 */
public class IntegralRankActivity extends BaseActivity implements View.OnClickListener {

    private TextView personTab, allTab;
    private RecyclerView recyclerView;
    private IntegralUserAdapter userAdapter;
    private IntegralAdapter adapter;

    /**
     * 排行接口的分页数据
     */
    public static class RankListBean<T> {
        private List<T> rows;

        public List<T> getRows() {
            return rows;
        }
    }

    public static void start(Fragment fragment, int type) {
        start(fragment.getActivity(), type);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, IntegralRankActivity.class);
        // Read back in initData: 0 opens the personal board, any other value opens the combined
        // one.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_rank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.mine_rank));
        personTab = findViewById(R.id.txt_tab_person);
        allTab = findViewById(R.id.txt_tab_all);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters inflate the same row layout and get the same two labels, so the tabs
        // differ only in row type and in how each adapter binds its row.
        userAdapter = new IntegralUserAdapter(R.layout.item_integral_rank, null);
        userAdapter.setFirstLabel(getString(R.string.rank_integral));
        userAdapter.setSecondLabel(getString(R.string.rank_level));
        adapter = new IntegralAdapter(R.layout.item_integral_rank, null);
        adapter.setFirstLabel(getString(R.string.rank_integral));
        adapter.setSecondLabel(getString(R.string.rank_level));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0, the personal tab, when the intent carries no type.
        showTab(getIntent().getIntExtra("type", 0));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        personTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the person tab id maps to 0; any other clicked view, which here can only be allTab,
        // maps to 1.
        showTab(view.getId() == R.id.txt_tab_person ? 0 : 1);
    }

    private void showTab(int type) {
        personTab.setSelected(type == 0);
        allTab.setSelected(type != 0);
        if (type == 0) {
            recyclerView.setAdapter(userAdapter);
            loadUserRank();
        } else {
            recyclerView.setAdapter(adapter);
            loadRank();
        }
    }

    private void loadUserRank() {
        OkGo.<HttpBean<RankListBean<RakingListUserBean>>>post(ApiUrls.rankingListUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<RankListBean<RakingListUserBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<RankListBean<RakingListUserBean>> bean, Call call, Response response) {
                        showRows(bean.getData().getRows(), userAdapter);
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        ToastUtils.show(msg);
                        showError();
                    }
                });
    }

    private void loadRank() {
        OkGo.<HttpBean<RankListBean<RakingListBean>>>post(ApiUrls.rankingListLusUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<RankListBean<RakingListBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<RankListBean<RakingListBean>> bean, Call call, Response response) {
                        showRows(bean.getData().getRows(), adapter);
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        ToastUtils.show(msg);
                        showError();
                    }
                });
    }

    /**
     * Generic over the row type so one method serves both boards. The target adapter is passed in
     * rather than read from the RecyclerView, so a reply lands in the adapter it was requested for
     * even if the tab changed meanwhile. A null or empty list shows the empty page and leaves that
     * adapter's earlier rows in place.
     */
    private <T> void showRows(List<T> rows, BaseQuickAdapter<T, ?> target) {
        if (rows != null && rows.size() > 0) {
            target.setNewData(rows);
            showContent();
        } else {
            showEmpty();
        }
    }
}
