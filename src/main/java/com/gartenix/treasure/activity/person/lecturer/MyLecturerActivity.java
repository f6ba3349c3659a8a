package com.gartenix.treasure.activity.person.lecturer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.lecturer.LecturerAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;
import unnamed.LecturerSearchHistory;

/**
 * 我的讲师：讲师列表（teacherPageUrl），可按姓名搜索。搜过的词记在 LecturerSearchHistory（保留最近 10 个），
 * 输入时作为提示列出。
 */
public class MyLecturerActivity extends BaseActivity {

    private TitleBar titleBar;
    private AutoCompleteTextView searchEdit;
    private LecturerAdapter adapter;
    private LecturerSearchHistory searchHistory;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyLecturerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lecturer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_lecturer));
        searchEdit = (AutoCompleteTextView) findViewById(R.id.et_search);
        searchHistory = new LecturerSearchHistory(this);
        showHistory();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LecturerAdapter(this, R.layout.item_lecturer, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadLecturers("");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String word = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    searchHistory.add(word);
                    searchHistory.trimExcess();
                    showHistory();
                }
                loadLecturers(word);
                return true;
            }
        });
    }

    private void showHistory() {
        searchEdit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, searchHistory.search("")));
    }

    private void loadLecturers(String name) {
        OkGo.<HttpBean<LecturerListBean>>post(ApiUrls.teacherPageUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .params("name", name)
                .execute(new JsonCallback<HttpBean<LecturerListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<LecturerListBean> bean, Call call, Response response) {
                        List<LecturerListBean.RowsBean> rows = bean.getData().getRows();
                        if (rows != null && rows.size() > 0) {
                            adapter.setNewData(rows);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        ToastUtils.show(msg);
                        showError();
                    }
                });
    }
}
