package com.gartenix.treasure.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.adapter.home.GradenAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.CourseSearchHistory;
import unnamed.JsonCallback;

/**
 * 学习：课程列表，可按课程名称搜索；搜索过的词记在搜索历史里，输入时列出
 */
public class SecondFragment extends BaseFragment {

    private EditText etSearch;
    private TextView tvSearch;
    private ListView lvHistory;
    private RecyclerView courseRecycler;
    private GradenAdapter adapter;
    private CourseSearchHistory searchHistory;
    private ArrayAdapter<String> historyAdapter;
    private List<String> historyWords = new ArrayList<>();
    private String keyword = "";
    private int currentPage = 1;

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_second, null);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        lvHistory = (ListView) view.findViewById(R.id.lv_history);
        courseRecycler = (RecyclerView) view.findViewById(R.id.course_recycler);
        courseRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new GradenAdapter(R.layout.item_study_grade);
        courseRecycler.setAdapter(adapter);
        searchHistory = new CourseSearchHistory(context);
        historyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, historyWords);
        lvHistory.setAdapter(historyAdapter);
        return view;
    }

    @Override
    protected void initListeners() {
        courseRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GardenBean.RowsBean item = (GardenBean.RowsBean) adapter.getItem(position);
                CourseDetailActivity.start(activity, item.getId(), "");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourses(true);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The earlier words that contain what is typed are offered while the field is in use.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory(etSearch.getText().toString().trim());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHistory(s.toString().trim());
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = historyWords.get(position);
                etSearch.setText(word);
                etSearch.setSelection(word.length());
                search(word);
            }
        });
    }

    @Override
    protected void loadData() {
        loadCourses(false);
    }

    private void showHistory(String word) {
        historyWords.clear();
        historyWords.addAll(searchHistory.search(word));
        historyAdapter.notifyDataSetChanged();
        lvHistory.setVisibility(historyWords.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-empty word is kept in the history (the newest 10 stay), then the list is reloaded
     * from its first page with that word.
     */
    private void search(String word) {
        keyword = word;
        if (!TextUtils.isEmpty(word)) {
            searchHistory.add(word);
            searchHistory.trimExcess();
        }
        lvHistory.setVisibility(View.GONE);
        loadCourses(false);
    }

    private void loadCourses(final boolean isLoadMore) {
        final int lastPage = currentPage;
        currentPage = isLoadMore ? currentPage + 1 : 1;
        OkGo.<HttpBean<GardenBean>>post(ApiUrls.coursePageUrl)
                .tag(this)
                .params("page", currentPage)
                .params("pageSize", Constants.listPageSize)
                .params("name", keyword)
                .execute(new JsonCallback<HttpBean<GardenBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<GardenBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!isLoadMore) {
                            showInitialLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<GardenBean> bean, Call call, Response response) {
                        List<GardenBean.RowsBean> rows = bean.getData().getRows();
                        if (!isLoadMore) {
                            adapter.setNewData(rows);
                            if (rows != null && rows.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        } else if (rows != null && rows.size() > 0) {
                            adapter.addData(rows);
                        }
                        // A page shorter than Constants.listPageSize is the last one.
                        if (rows == null || rows.size() < Constants.listPageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which handles every failure below.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            currentPage = lastPage;
                            adapter.loadMoreFail();
                        } else {
                            showLoadError();
                        }
                    }
                });
    }
}
