/*
 * Lists plans with their name and publish time, and reports row taps with the plan's id to an
 * optional listener; convert delegates each row to bindPlan.
 */
package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.plan.PlanListBean;
import com.gartenix.treasure.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List of plans.
 */
public class HomePlanAdapter extends BaseQuickAdapter<PlanListBean.RowsBean, BaseViewHolder> {
    public HomePlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Read when a tap happens, not at bind time, so a listener set after rows are bound still gets
     * clicks.
     */
    private OnPlanClickListener clickListener;

    public void setOnPlanClickListener(OnPlanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanListBean.RowsBean item) {
        bindPlan(holder, item);
    }

    protected void bindPlan(BaseViewHolder holder, final PlanListBean.RowsBean plan) {
        // The handler is replaced on every bind, so a recycled row reports the id of the plan it
        // now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onPlanClick(plan.getId());
                }
            }
        });

        if (TextUtils.isEmpty(plan.getPlanName()))
            plan.setPlanName("");
        holder.setText(R.id.plan_name, plan.getPlanName());
        // A non-empty publish time is parsed with DATE_PATTERN and shown in DateUtils' display
        // form; an empty one clears the view so a recycled row drops its old date.
        holder.setText(R.id.plan_time, !TextUtils.isEmpty(plan.getPublishTime()) ? DateUtils.toDisplayText(DateUtils.parse(plan.getPublishTime(), DateUtils.DATE_PATTERN)) : "");
    }

    public interface OnPlanClickListener {
        void onPlanClick(String planId);
    }
}
