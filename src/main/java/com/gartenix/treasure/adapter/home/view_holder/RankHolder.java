/*
 * Binds the home ranking section: a horizontal list of user ranking rows from the item, plus a
 * more link that opens the integral ranking page with 0. Each bind installs a new layout manager
 * and adapter. Rows are loaded only when the list is non-null and non-empty; otherwise the new
 * adapter stays empty.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.IntegralRankActivity;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.adapter.home.UserTypeHomeOfLxAdapter;
import com.gartenix.treasure.bean.integral.UserTypeDefaultBean;

import java.util.List;

import unnamed.UserTypeAdapter;

public class RankHolder extends HomeBaseViewHolder<UserTypeAdapter> {


    public RankHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(UserTypeAdapter item) {

        RecyclerView recyclerView = itemView.findViewById(R.id.rlRushList);
        TextView textView = itemView.findViewById(R.id.tvMore);

        // A fresh horizontal layout manager and adapter are made on every bind, so the list never
        // keeps rows from an earlier item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        UserTypeHomeOfLxAdapter rankAdapter = new UserTypeHomeOfLxAdapter(R.layout.item_ranking_list);
        recyclerView.setAdapter(rankAdapter);

        List<UserTypeDefaultBean.RowsBean>  rows  = item.getRows();
        if (rows != null && rows.size() > 0) {
            rankAdapter.setNewData(rows);
        }
        // The link does not read the item and always passes 0; setOnClickListener replaces the
        // earlier listener on each bind.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralRankActivity.start(context, 0);
            }
        });
    }
}
