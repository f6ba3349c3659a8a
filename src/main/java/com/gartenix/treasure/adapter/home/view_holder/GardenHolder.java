/*
 * Binds the home garden section: a two-column grid of course rows from the item, plus a "more"
 * text that switches MainActivity to tab 3. Each bind builds a new layout manager and adapter, but
 * the tap listener and spacing decoration are added only on the first bind, tracked by firstBind.
 * A tapped row opens the course detail page for its id. The casts need the context to be an
 * Activity for taps and a MainActivity for the more link.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.adapter.home.GradenAdapter;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.view.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import unnamed.GardenAdapter;

public class GardenHolder extends HomeBaseViewHolder<GardenAdapter> {

    /**
     * Stays true until the first bind; addOnItemTouchListener and addItemDecoration add to the
     * RecyclerView rather than replace, so repeating them would stack listeners and spacing.
     */
    private boolean firstBind = true;

    public GardenHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(GardenAdapter item) {
        RecyclerView recyclerView = itemView.findViewById(R.id.rlStudent);
        TextView textView = itemView.findViewById(R.id.tvStudyMore);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        List<GardenBean.RowsBean> rows = item.getRows();
        GradenAdapter gradenAdapter = new GradenAdapter(R.layout.item_study_grade);
        recyclerView.setAdapter(gradenAdapter);
        // With null or empty rows the new adapter keeps no data, so the grid shows no cells.
        if (rows != null && rows.size() > 0) {
            gradenAdapter.setNewData(rows);
        }
        if (firstBind) {
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GardenBean.RowsBean item = (GardenBean.RowsBean) adapter.getItem(position);
                    CourseDetailActivity.start((Activity) context, item.getId(), "");
                }
            });
            //设置分割线
            int horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.x53);
            // Spacing is set for 2 columns, with the x53 dimension horizontally and 0 vertically.
            recyclerView.addItemDecoration(new SpaceItemDecoration(2, horizontalSpace, 0, false));
            firstBind = false;
        }
        // Set on every bind; setOnClickListener replaces the previous listener, so no duplicates
        // build up, unlike the touch listener above.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).selectTab(3);
            }
        });
    }
}
