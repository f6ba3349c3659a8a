/*
 * Switches one screen between two lists: the paged rush sequences and the gates of one chosen
 * sequence. The sequence field records which list is shown. showSequences clears it and shows the
 * sequence list, while showGates sets it, empties the gate list and loads that sequence's gates. A
 * sequence is chosen by tapping its row or by a HomeRushLevelEveBean event; the fragment stays
 * registered with EventBus for these from onCreate to onDestroy. Gates reload on each resume while
 * they are shown. An open gate starts ExamActivity, and a locked one only shows a toast.
 */
package com.gartenix.treasure.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.exam.ExamActivity;
import com.gartenix.treasure.adapter.home.HomeRushLevelAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.exam.EnterData;
import com.gartenix.treasure.bean.exam.HomeRushLevelEveBean;
import com.gartenix.treasure.bean.home.RushBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 闯关 tab: the rush sequences; a sequence tapped here or on the home page's rush strip shows its
 * gates, and an open gate starts the rush exam.
 */
public class ThirdFragment extends BaseFragment {

    private TitleBar titleBar;
    private RecyclerView sequenceRecycler;
    private RecyclerView gateRecycler;
    private HomeRushLevelAdapter sequenceAdapter;
    private BaseQuickAdapter<EnterData, BaseViewHolder> gateAdapter;
    /**
     * The sequence whose gates are shown, null while the sequences are.
     */
    private RushBean.RowsBean sequence;
    /**
     * Last sequence page that loaded; it moves only on success, so a failed load-more needs no
     * rollback.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole life of the fragment, not just while its view is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_third, null);
        titleBar = view.findViewById(R.id.title_bar);
        sequenceRecycler = view.findViewById(R.id.rl_rush_sequence);
        gateRecycler = view.findViewById(R.id.rl_rush_gate);
        // The back arrow returns to the sequence list; showGates sets the icon and showSequences
        // removes it.
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSequences();
            }
        });

        sequenceAdapter = new HomeRushLevelAdapter() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // HomeRushLevelAdapter names no row layout of its own.
                if (viewType == LOADING_VIEW) {
                    // The load-more footer keeps the base adapter's own view.
                    return super.onCreateViewHolder(parent, viewType);
                }
                // Every other type gets item_rush_level, inflated against the parent without
                // attaching, because RecyclerView attaches it itself.
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_level, parent, false));
            }

            @Override
            protected void convert(BaseViewHolder holder, final RushBean.RowsBean item) {
                super.convert(holder, item);
                // The adapter's own row click goes to a listener it gives no way to set.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this row's gates in place of the sequence list.
                        showGates(item);
                    }
                });
            }
        };
        sequenceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        sequenceRecycler.setAdapter(sequenceAdapter);

        gateAdapter = new BaseQuickAdapter<EnterData, BaseViewHolder>(R.layout.item_rush_gate) {
            @Override
            protected void convert(BaseViewHolder holder, final EnterData gate) {
                holder.setText(R.id.rush_gate_name, gate.getName());
                // Built from the gate's test count and its limit time as formatted by DateUtils.
                holder.setText(R.id.rush_gate_info, getString(R.string.rush_gate_info, gate.getTestsNum(), DateUtils.formatDuration(gate.getLimitTime())));
                // Passed wins over open: isPass 1 shows passed even when isOpen is 0; otherwise
                // isOpen 1 shows open, and anything else shows locked.
                holder.setText(R.id.rush_gate_state, gate.getIsPass() == 1 ? getString(R.string.rush_gate_passed)
                        : gate.getIsOpen() == 1 ? getString(R.string.rush_gate_open) : getString(R.string.rush_gate_locked));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only isOpen decides whether the exam starts, so a passed gate still
                        // needs isOpen 1.
                        if (gate.getIsOpen() == 1) {
                            // The gate itself, its course info ids and its limit time are handed
                            // to the exam.
                            ExamActivity.startExam(activity, gate, gate.getCourseInfoIds(), gate.getLimitTime());
                        } else {
                            ToastUtils.show(getString(R.string.rush_gate_locked_prompt));
                        }
                    }
                });
            }
        };
        gateRecycler.setLayoutManager(new LinearLayoutManager(activity));
        gateRecycler.setAdapter(gateAdapter);
        // Starts in sequence mode with no sequence chosen.
        showSequences();
        return view;
    }

    @Override
    protected void initListeners() {
        sequenceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSequences(true);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only the sequences load here; gates load when a sequence is chosen.
        loadSequences(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a rush run: the gates passed and opened may have changed.
        if (sequence != null) {
            loadGates();
        }
    }

    /**
     * A row tapped on the home page's rush strip.
     */
    @Subscribe
    public void onEvent(HomeRushLevelEveBean event) {
        // The event's data is the chosen sequence row, and it is handled like a tap on this tab's
        // list.
        showGates(event.getData());
    }

    private void showSequences() {
        // Null tells onResume not to reload gates, and it makes any gate reply still in flight be
        // dropped.
        sequence = null;
        titleBar.setTitleText(getString(R.string.rush_title));
        // No icon means no back arrow while the sequences are shown.
        titleBar.setNavigationIcon(null);
        gateRecycler.setVisibility(View.GONE);
        sequenceRecycler.setVisibility(View.VISIBLE);
    }

    private void showGates(RushBean.RowsBean row) {
        sequence = row;
        titleBar.setTitleText(row.getName());
        titleBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        sequenceRecycler.setVisibility(View.GONE);
        // Cleared first so the previous sequence's gates don't show while the new ones load.
        gateAdapter.setNewData(null);
        gateRecycler.setVisibility(View.VISIBLE);
        loadGates();
    }

    private void loadSequences(final boolean isLoadMore) {
        // Computed but not stored yet: with pageIndex 2 a load-more asks for 3, and pageIndex
        // becomes 3 only when the reply succeeds.
        final int page = isLoadMore ? pageIndex + 1 : 1;
        OkGo.<HttpBean<RushBean>>post(ApiUrls.rushSequencePageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<RushBean>>() {
                    @Override
                    public void onSuccess(HttpBean<RushBean> rush, Call call, Response response) {
                        List<RushBean.RowsBean> rows = rush.getData().getRows();
                        pageIndex = page;
                        if (!isLoadMore) {
                            sequenceAdapter.setNewData(rows);
                        } else if (rows != null) {
                            sequenceAdapter.addData(rows);
                        }
                        if (rows == null || rows.size() < Constants.listPageSize) {
                            sequenceAdapter.loadMoreEnd();
                        } else {
                            sequenceAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        // Only a load-more failure touches the footer; a failed first load just
                        // shows the message.
                        ToastUtils.show(message);
                        if (isLoadMore) {
                            sequenceAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void loadGates() {
        // Captured at send time so the reply can be checked against the sequence shown when it
        // arrives; both callers set or check sequence before calling.
        final RushBean.RowsBean row = sequence;
        OkGo.<HttpBean<List<EnterData>>>post(ApiUrls.rushGateQueryUrl)
                .tag(this)
                .params("sequenceId", row.getId())
                .execute(new JsonCallback<HttpBean<List<EnterData>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<EnterData>> gates, Call call, Response response) {
                        // A reply for a sequence no longer shown is dropped.
                        if (row == sequence) {
                            // The check is by reference, so choosing a new row object for the same
                            // sequence also drops an older reply.
                            gateAdapter.setNewData(gates.getData());
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        // Gate errors only show the message; the gate list stays as it was, which
                        // is empty after showGates.
                        ToastUtils.show(message);
                    }
                });
    }
}
