/*
 * Drives the home RecyclerView from a list of HomeItem entries. getItemViewType reads each entry's
 * view type, onCreateViewHolder maps that number to a holder class and its layout, and
 * onBindViewHolder hands the entry at the same position to that holder's bind. The list is held by
 * reference, so the item count and every position lookup track it directly.
 */
package com.gartenix.treasure.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.home.view_holder.BannerHolder;
import com.gartenix.treasure.adapter.home.view_holder.EmptyHolder;
import com.gartenix.treasure.adapter.home.view_holder.GardenHolder;
import com.gartenix.treasure.adapter.home.view_holder.RankHolder;
import com.gartenix.treasure.adapter.home.view_holder.RushHolder;
import com.gartenix.treasure.adapter.home.view_holder.ServiceHolder;
import com.gartenix.treasure.adapter.home.view_holder.ShortcutHolder;
import com.gartenix.treasure.adapter.home.view_holder.TradeUnionHolder;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeItem> items;

    public HomeItemAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each number must match a HomeItem view type: 1 rank, 2 rush, 5 shortcut, 7 garden, 8
        // trade union, 9 service, 10 empty, 11 banner. Each holder's layout is inflated against
        // the parent without attaching it, as RecyclerView requires.
        switch (viewType) {
            case 1:
                return new RankHolder(context, inflater.inflate(R.layout.item_home_rashing_of_lx, parent, false));
            case 2:
                return new RushHolder(context, inflater.inflate(R.layout.item_garendes_of_lx, parent, false));
            case 5:
                return new ShortcutHolder(context, inflater.inflate(R.layout.item_interes_of_lx, parent, false));
            case 7:
                return new GardenHolder(context, inflater.inflate(R.layout.item_home_student_of_lx, parent, false));
            case 8:
                return new TradeUnionHolder(context, inflater.inflate(R.layout.item_fnews_list, parent, false));
            case 9:
                return new ServiceHolder(context, inflater.inflate(R.layout.item_home_navigation, parent, false));
            case 10:
                return new EmptyHolder(context, inflater.inflate(R.layout.item_of_lx_home_banner, parent, false));
            case 11:
                return new BannerHolder(context, inflater.inflate(R.layout.item_home_banner, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only HomeBaseViewHolder subclasses are bound, and the raw cast passes the item
        // unchecked, so the entry at a position must be the item type its holder declares.
        if (holder instanceof HomeBaseViewHolder) {
            ((HomeBaseViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomeItem item = items.get(position);
        // A null entry falls back to the base adapter's default type, 0.
        if (null != item) {
            return item.getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
