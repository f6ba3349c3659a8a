/*
 * Paged lecturer list with a name search box, built on PersonListActivity but with its own layout,
 * which must still contain the title bar and recycler ids the base class looks up. Every request
 * sends the current searchWord as name, so later pages keep the filter. A search typed on the
 * keyboard or picked from the dropdown stores a nonempty word in history, refreshes the dropdown,
 * resets page to 1 and reloads, so showRows replaces the list instead of appending.
 */
package com.gartenix.treasure.activity.person.lecturer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.PersonListActivity;
import com.gartenix.treasure.adapter.lecturer.LecturerAdapter;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;
import unnamed.LecturerSearchHistory;

/**
 * 我的讲师：讲师列表（teacherPageUrl），可按姓名搜索。搜过的词记在 LecturerSearchHistory（保留最近 10 个），
 * 输入时作为提示列出，点选即搜索。
 */
public class MyLecturerActivity extends PersonListActivity<LecturerListBean.RowsBean> {

    private AutoCompleteTextView searchEdit;
    private LecturerSearchHistory searchHistory;
    /**
     * 当前列表按哪个名字搜的，取下一页时沿用
     */
    private String searchWord = "";

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyLecturerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lecturer;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_lecturer;
    }

    @Override
    protected BaseQuickAdapter<LecturerListBean.RowsBean, BaseViewHolder> createAdapter() {
        return new LecturerAdapter(this, R.layout.item_lecturer, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base initView must run first because it creates the list and adapter; searchHistory
        // must exist before showHistory reads it.
        super.initView(savedInstanceState);
        searchEdit = findViewById(R.id.et_search);
        searchHistory = new LecturerSearchHistory(this);
        showHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadLecturers();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Any editor action is consumed by returning true, and it searches with the trimmed text.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(searchEdit.getText().toString().trim());
                return true;
            }
        });
        // 点选一个提示的词即按它搜索
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The items come from the ArrayAdapter of strings set in showHistory, so the cast
                // to String holds.
                search((String) parent.getItemAtPosition(position));
            }
        });
    }

    private void search(String word) {
        // An empty word is not stored but still runs a search with name "", the same value the
        // page starts with.
        if (!TextUtils.isEmpty(word)) {
            searchHistory.add(word);
            searchHistory.trimExcess();
            showHistory();
        }
        searchWord = word;
        // Resetting to 1 makes showRows treat the reply as a first page: the rows replace the
        // list, or the empty page shows.
        page = 1;
        loadLecturers();
    }

    private void showHistory() {
        // A new adapter is built on each call so that words added by a search appear in the
        // dropdown.
        searchEdit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, searchHistory.search("")));
    }

    private void loadLecturers() {
        OkGo.<HttpBean<LecturerListBean>>post(ApiUrls.teacherPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .params("name", searchWord)
                .execute(new JsonCallback<HttpBean<LecturerListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<LecturerListBean> bean, Call call, Response response) {
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }
}
