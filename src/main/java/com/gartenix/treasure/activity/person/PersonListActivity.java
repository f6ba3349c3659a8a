package com.gartenix.treasure.activity.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 个人中心的列表页：标题栏、列表和状态页（activity_person_list，或带同样 id 的布局）。子类给出标题、行的
 * adapter，并发出请求，把得到的行交给 showRows。
 */
public abstract class PersonListActivity<T> extends BaseActivity {

    protected RecyclerView recyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract int getTitleRes();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar((TitleBar) findViewById(R.id.title_bar), getString(getTitleRes()));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 有行时显示列表，没有时显示空页
     */
    protected void showRows(List<T> rows) {
        if (rows != null && rows.size() > 0) {
            adapter.setNewData(rows);
            showContent();
        } else {
            showEmpty();
        }
    }

    protected void showListError(String msg) {
        ToastUtils.show(msg);
        showError();
    }
}
