/*
 * Binds the home rush section: a horizontal list of level rows from the item, plus a more link
 * that asks MainActivity to show its rush tab. Tapping a row posts two EventBus events for
 * subscribers elsewhere, and the holder itself does not navigate. The adapter is rebuilt on each
 * bind, while the touch listener is added only once, tracked by firstBind.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.adapter.home.RushOfLxAdapter;
import com.gartenix.treasure.bean.exam.HomeRushLevelEveBean;
import com.gartenix.treasure.bean.exam.HomeRushLevelEveNoFistBean;
import com.gartenix.treasure.bean.home.RushBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.RushAdapter;

public class RushHolder extends HomeBaseViewHolder<RushAdapter> {

    /**
     * Stays true until the first bind, so only one touch listener is added; a listener added on
     * every bind would post each event once per bind made.
     */
    private boolean firstBind = true;

    public RushHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(RushAdapter item) {
        RecyclerView recyclerView = itemView.findViewById(R.id.rlGarend);
        TextView textView = itemView.findViewById(R.id.tvMore);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        RushOfLxAdapter rushAdapter = new RushOfLxAdapter(R.layout.item_open_pass);
        recyclerView.setAdapter(rushAdapter);
        List<RushBean.RowsBean> rows = item.getRows();
        if (rows != null && rows.size() > 0) {
            // Null or empty rows leave the new adapter with no data.
            rushAdapter.setNewData(rows);
        }
        if (firstBind) {
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row comes from the adapter's data, so setting the fixed first id
                    // pingTaiId on it changes that row object, which is then carried by the posted
                    // event.
                    RushBean.RowsBean item = (RushBean.RowsBean) adapter.getItem(position);
                    HomeRushLevelEveBean rushLevelEveBean = new HomeRushLevelEveBean();
                    item.setFirstId("pingTaiId");
                    rushLevelEveBean.setData(item);
                    // The empty HomeRushLevelEveNoFistBean is posted first and the event carrying
                    // the row second.
                    EventBus.getDefault().post(new HomeRushLevelEveNoFistBean());
                    EventBus.getDefault().post(rushLevelEveBean);
                }
            });
            firstBind = false;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).selectRushTab();
            }
        });
    }
}
