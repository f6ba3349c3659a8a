/*
 * Binds the home shortcut row. It shows or collapses the row's parent view from the item's
 * visibility flag and sets six tiles to open their pages. Three tiles open ActiverOflxActivity
 * with a fixed title and a category code. One opens the news list with the key FULI, one opens the
 * community list, and one opens a web page. Only visibility depends on the item; the listeners are
 * set again on every bind and replace the earlier ones.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.ActiverOflxActivity;
import com.gartenix.treasure.activity.CommunityListActivity;
import com.gartenix.treasure.activity.NewsListOflxActivity;
import com.gartenix.treasure.activity.enter_company.CompanyWebActivity;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.utils.ApiUrls;

import unnamed.DefaultHomeAdapter;

public class ShortcutHolder extends HomeBaseViewHolder<DefaultHomeAdapter> {

    public ShortcutHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(DefaultHomeAdapter item) {

        // The parent view is null-checked, so layouts without item_parent skip the visibility
        // step; a hidden item uses GONE so it takes no space.
        View itemParent = itemView.findViewById(R.id.item_parent);
        if (itemParent != null) {
            if (item.isVisible()) {
                itemParent.setVisibility(View.VISIBLE);
            } else {
                itemParent.setVisibility(View.GONE);
            }
        }

        RelativeLayout rlKunanBangzhu = itemView.findViewById(R.id.rlKunnan);
        RelativeLayout rlHuzhuBaozao = itemView.findViewById(R.id.rlHuzhu);
        RelativeLayout rlFuliList = itemView.findViewById(R.id.rlFuli);
        RelativeLayout rl_wenhua = itemView.findViewById(R.id.rlWenhua);
        
        RelativeLayout rl_employee_life = itemView.findViewById(R.id.rl_employee_life);
        RelativeLayout rl_medical_health = itemView.findViewById(R.id.rl_medical_health);

        rlFuliList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListOflxActivity.start(context, "FULI");
            }
        });

        rlKunanBangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is the category code: 2 here, 3 for the 互助保障 tile and 1 for
                // the 文化活动 tile; the last argument is empty for all three.
                ActiverOflxActivity.start(context, "困难帮扶", "2", "");
            }
        });

        rlHuzhuBaozao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "互助保障", "3", "");
            }
        });

        rl_wenhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActiverOflxActivity.start(context, "文化活动", "1", "");
            }
        });

        rl_employee_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.start(context);
            }
        });

        rl_medical_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens ApiUrls.technicalUrl in CompanyWebActivity under the fixed title 医疗健康.
                CompanyWebActivity.start(context, "医疗健康", ApiUrls.technicalUrl);
            }
        });

    }
}
