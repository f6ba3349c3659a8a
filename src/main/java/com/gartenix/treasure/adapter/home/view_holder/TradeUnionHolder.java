/*
 * Binds the home trade-union news section. When the item is visible, it fills a vertical list with
 * the item's news rows and wires a more link to the full news list. Tapping a row opens the news
 * detail page with the row's id and file. The touch listener is added once, tracked by
 * itemClickBound, while the layout manager and adapter are replaced on each visible bind. When the
 * item is not visible, bind changes nothing, so the views keep what an earlier bind set.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.NewsDetailActivity;
import com.gartenix.treasure.activity.NewsListOflxActivity;
import com.gartenix.treasure.adapter.FnewsOfLxListAdapter;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.bean.news.FnewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import unnamed.NewsListAdapter;

public class TradeUnionHolder extends HomeBaseViewHolder<NewsListAdapter> {

    /**
     * Holds the adapter created by the latest visible bind; each such bind replaces it.
     */
    private FnewsOfLxListAdapter newsAdapter;

    public TradeUnionHolder(Context context, View hostView) {
        super(context, hostView);
    }

    /**
     * Stays true through binds of an invisible item, so the touch listener is added on the first
     * bind that shows the section and never again.
     */
    private boolean itemClickBound = true;

    @Override
    public void bind(NewsListAdapter item) {
        if (item.isVisible()) {
            RecyclerView recyclerView = itemView.findViewById(R.id.rlFnws);
            TextView textView = itemView.findViewById(R.id.tv_more);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            List<FnewsBean> news = item.getNews();
            newsAdapter = new FnewsOfLxListAdapter(R.layout.item_trade_union_dynamics_child);
            recyclerView.setAdapter(newsAdapter);
            // Null or empty news leaves the new adapter with no rows.
            if (news != null && news.size() > 0) {
                newsAdapter.setNewData(news);
            }

            if (itemClickBound) {
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        FnewsBean bean = (FnewsBean) adapter.getItem(position);
                        // A null item is skipped, so a tap that maps to no row opens nothing.
                        if (bean != null) {
                            String id = bean.getId();
                            String file = bean.getFile();
                            NewsDetailActivity.start(context, id,"",file);
                        }

                    }
                });
                itemClickBound = false;
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsListOflxActivity.start(context, "");
                }
            });
        }
    }
}
