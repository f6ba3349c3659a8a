/*
 * Wires the home service section's five entries to their pages and does not read the item, so
 * every bind gives the same result. Two entries open CompanyWebActivity titled with their own
 * label text, two open WebExamActivity with a fixed URL, and one opens the user's plan list. The
 * plan entry needs the context to be an Activity.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.WebExamActivity;
import com.gartenix.treasure.activity.enter_company.CompanyWebActivity;
import com.gartenix.treasure.activity.person.plan.MyPlanListActivity;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.utils.ApiUrls;

public class ServiceHolder extends HomeBaseViewHolder {
    public ServiceHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(HomeItem item) {
        TextView mTvQuestionnaire = itemView.findViewById(R.id.tv_questionnaire);
        TextView mTvOnlineVoting = itemView.findViewById(R.id.tv_online_voting);
        TextView mTvEmployeeLife = itemView.findViewById(R.id.tv_employee_life);
        TextView mTvMedicalHealth = itemView.findViewById(R.id.tv_medical_health);
        TextView mTvTrainingPlan = itemView.findViewById(R.id.tv_training_plan);
        LinearLayout mLlQuestionnaire = itemView.findViewById(R.id.ll_questionnaire);
        LinearLayout mLlOnlineVoting = itemView.findViewById(R.id.ll_online_voting);
        LinearLayout mLlEmployeeLife = itemView.findViewById(R.id.ll_employee_life);
        LinearLayout mLlMedicalHealth = itemView.findViewById(R.id.ll_medical_health);
        LinearLayout mLlTrainingPlan = itemView.findViewById(R.id.ll_training_plan);

        mLlQuestionnaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read from the label at tap time, not at bind time, so it matches
                // whatever the label shows when tapped.
                String title = mTvQuestionnaire.getText().toString();
                CompanyWebActivity.start(context, title, ApiUrls.questionnaireUrl);
            }
        });
        mLlOnlineVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = mTvOnlineVoting.getText().toString();
                CompanyWebActivity.start(context, title, ApiUrls.activityPageUrl);
            }
        });
        mLlEmployeeLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two entries pass only a URL; no title is taken from their labels.
                WebExamActivity.start(context, ApiUrls.examListUrl);
            }
        });
        mLlMedicalHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebExamActivity.start(context, ApiUrls.classifyUrl);
            }
        });
        mLlTrainingPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs an Activity context; any other context throws ClassCastException
                // on tap.
                MyPlanListActivity.start((Activity) context);
            }
        });
    }
}
