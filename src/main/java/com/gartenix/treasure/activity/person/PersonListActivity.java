/*
 * Base for the personal-centre paged lists. page is the only paging state and is shared with
 * subclasses: load-more raises it before calling initData(null), a failed later page lowers it
 * again, and showRows reads it to choose between replacing and appending.
 */
package com.gartenix.treasure.activity.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 个人中心的列表页：标题栏、列表和状态页（activity_person_list，或带同样 id 的布局）。子类给出标题、行的
 * adapter，并在 initData 里按 page 发出请求，把得到的行交给 showRows；列表滑到底时 page 加一，再调
 * initData 取下一页。
 */
public abstract class PersonListActivity<T> extends BaseActivity {

    protected RecyclerView recyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * 要请求的页，从 1 开始
     */
    protected int page = 1;

    protected abstract int getTitleRes();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(findViewById(R.id.title_bar), getString(getTitleRes()));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // initData gets null here, so subclasses must not depend on savedInstanceState when
        // loading later pages.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData(null);
            }
        });
    }

    /**
     * 第一页有行时显示列表，没有时显示空页；以后的页接在列表后面。不满一页说明没有更多了
     */
    protected void showRows(List<T> rows) {
        // An empty later page appends nothing but still reaches the size check below; 0 is under
        // listPageSize, so load-more ends.
        if (page > 1) {
            if (rows != null) {
                adapter.addData(rows);
            }
        } else if (rows != null && rows.size() > 0) {
            adapter.setNewData(rows);
            showContent();
        } else {
            showEmpty();
            // Returning skips the load-more calls, so an empty first page leaves the footer state
            // untouched.
            return;
        }
        if (rows == null || rows.size() < Constants.listPageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 第一页失败时显示错误页；以后的页失败时退回上一页，点列表底部重试
     */
    protected void showListError(String msg) {
        ToastUtils.show(msg);
        // Example: page 3 fails, page drops back to 2 and the footer shows its failed state; the
        // next load-more raises page to 3 again and repeats the same request.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            showError();
        }
    }
}
