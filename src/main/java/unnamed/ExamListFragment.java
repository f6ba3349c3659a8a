/*
 * Shows a paged list of exams that the user can refresh by pulling down and extend through the
 * adapter's load-more. createView builds the list, title bar and refresh layout, and initListeners
 * starts the first load and wires load-more and item clicks. Every load goes through loadExamList,
 * which cancels requests tagged with this fragment, moves pageIndex, and then fills or extends the
 * adapter from the response. Tapping a row opens a dialog with the exam's name and mark. Tapping a
 * child view either checks the exam before opening the exam screen, or opens the ranking screen.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.onlineexam.ExamRankActivity;
import com.gartenix.treasure.activity.onlineexam.OnLineExamActivity;
import com.gartenix.treasure.adapter.onlineexam.ExamListAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.bean.onlineexam.ExamListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExamListFragment extends BaseFragment {

    TitleBar titleBar;
    private RecyclerView recyclerView;
    private ExamListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Holds the page last sent to the server. A load-more raises it before sending, any other load
     * resets it to 1, and a failed load-more puts the previous value back.
     */
    private int pageIndex = 1;// 当前请求的页码

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_exam_list, null);
        titleBar = view.findViewById(R.id.title_bar);
        recyclerView = view.findViewById(R.id.rl_exam_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data; setNewData in loadExamList fills it after the first
        // successful response.
        adapter = new ExamListAdapter(R.layout.exam_list_item, null);
        recyclerView.setAdapter(adapter);

        titleBar.setTitleText(getString(R.string.exam_list_title));
        titleBar.setNavigationIcon(null);

        refreshLayout = view.findViewById(R.id.smLayout);
        // The refresh layout's own pull-up loading is turned off, because paging comes from the
        // adapter's load-more listener registered in initListeners.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                // A pull refresh is neither load-more nor initial, so it restarts at page 1 and
                // onStart shows the loading dialog instead of the initial loading view.
                loadExamList(-1, "", "", "", false, false);
            }
        });
        return view;
    }

    @Override
    protected void initListeners() {
        // The first load passes isInitialLoading as true, so onStart calls showInitialLoading
        // rather than showing the dialog.
        loadExamList(-1, "", "", "", false, true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests pageIndex + 1 and appends the rows, leaving the loaded rows in place.
                loadExamList(-1, "", "", "", true, false);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                new ExamDetailDialog(activity,
                        ((ExamListAdapter) adapter).getItem(position).getName(),
                        (((ExamListAdapter) adapter).getItem(position)).getMark()).show();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // States 2 and 3 both run the server check before opening the exam. States 4 and 5
                // open the ranking only when issue equals 1. Any other state ignores the tap.
                switch (((ExamListAdapter) adapter).getItem(position).getState()) {
                    case 2: // 开始考试
                        checkExamStatus(((ExamListAdapter) adapter).getItem(position).getId());
                        break;
                    case 3: // 重新考试
                        checkExamStatus(((ExamListAdapter) adapter).getItem(position).getId());
                        break;
                    case 4: // 查看排名
                        if ((((ExamListAdapter) adapter).getItem(position)).getIssue() == 1) {
                            ExamRankActivity.start(ExamListFragment.this, (((ExamListAdapter) adapter).getItem(position)).getId());
                        }
                        break;
                    case 5: // 查看排名
                        if ((((ExamListAdapter) adapter).getItem(position)).getIssue() == 1) {
                            ExamRankActivity.start(ExamListFragment.this, (((ExamListAdapter) adapter).getItem(position)).getId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Posts the exam id with type "check". Only a successful response opens OnLineExamActivity
     * with the id and 120; an API error shows its message and stays on the list. Because the
     * request is tagged with this fragment, a later loadExamList call cancels it if it is still
     * pending.
     */
    private void checkExamStatus(final String examId) {
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl)
                .tag(this)
                .params("examInfoId", examId)
                .params("type", "check")
                .execute(new JsonCallback<HttpBean<List<ExamInfo.DataBean>>>() {
                    @Override
                    protected void onApiError(String code, String msg, ApiError apiError) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(HttpBean<List<ExamInfo.DataBean>> dataBean, Call call, Response response) {
                        OnLineExamActivity.start(activity, examId, 120);
                    }
                });
    }

    /**
     * 获取考试列表
     *
     * @param state            未使用
     * @param name             按名称搜索的条件
     * @param beginTime        考试开始时间
     * @param finishTime       考试结束时间
     * @param isLoadMore       是否为加载更多
     * @param isInitialLoading 是否为首次加载
     */
    private void loadExamList(int state, String name, String beginTime, String finishTime, final boolean isLoadMore, final boolean isInitialLoading) {
        // Cancels every request tagged with this fragment, so a refresh issued during a load-more
        // replaces it, and a pending exam check is dropped as well.
        OkGo.getInstance().cancelTag(this);
        // Keeps the page from before this call for the failure handlers. Example: pageIndex is 2
        // and a load-more sends page 3; if it fails, the field goes back to 2, so the next attempt
        // asks for page 3 again.
        final int pageIndex = this.pageIndex;
        if (isLoadMore) {
            this.pageIndex++;
        } else {
            this.pageIndex = 1;
        }

        // params is empty, and every field is added below. State and examType are always sent
        // empty.
        HttpParams params = new HttpParams();
        // The page sent is this.pageIndex, already moved above, not the local copy.
        OkGo.<HttpBean<ExamListBean>>post(ApiUrls.examSelfPageUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params("state", "") // 考试状态
                .params("page", this.pageIndex)
                .params("pageSize", Constants.listPageSize)
                .params("examType", "") // 考试类型
                .params("name", name)// 搜索条件
                .params("beginTime", beginTime)// 搜索条件
                .params("finishTime", finishTime)// 搜索条件
                .execute(new JsonCallback<HttpBean<ExamListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ExamListBean>, ? extends Request> request) {
                        // Picks the loading UI: the initial view on the first load, the dialog on
                        // a refresh, and nothing for load-more, because the adapter shows its own
                        // footer.
                        if (isInitialLoading) {
                            showInitialLoading();
                        } else if (!isLoadMore) {
                            App.dialogManager.showLoadingDialog(activity, R.layout.loading);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamListBean> examListBeanHttpBean, Call call, Response response) {
                        // A first load or refresh replaces the rows. If pageSize were 10, 7 rows
                        // would call loadMoreEnd and 10 rows would allow another page. No rows
                        // shows the empty view and leaves the adapter's old data.
                        if (!isLoadMore) {
                            List<ExamListBean.RowsBean> data = examListBeanHttpBean.getData().getRows();
                            if (data != null && data.size() > 0) {
                                adapter.setNewData(data);

                                if (data.size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                showContent();
                            } else {
                                showEmpty();
                            }
                            // Stops the pull-refresh indicator started by the user, if it is still
                            // showing.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            // A load-more appends the rows. An empty page ends paging without
                            // changing the list.
                            List<ExamListBean.RowsBean> data = examListBeanHttpBean.getData().getRows();
                            if (data != null && data.size() > 0) {
                                adapter.addData(data);

                                if (data.size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError apiError) {
                        // On a server-reported error, a failed load-more restores the page and
                        // lets the footer offer a retry, while a failed refresh or first load
                        // shows the error view.
                        App.dialogManager.dismissLoadingDialog();
                        ToastUtils.show(msg);
                        if (isLoadMore) {
                            ExamListFragment.this.pageIndex = pageIndex;
                            adapter.loadMoreFail();
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse failures are handled the same way as API errors,
                        // without the toast here.
                        super.onError(call, response, e);
                        App.dialogManager.dismissLoadingDialog();
                        if (isLoadMore) {
                            ExamListFragment.this.pageIndex = pageIndex;
                            adapter.loadMoreFail();
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the dialog and the refresh indicator
                        // are cleared in every case.
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

}
