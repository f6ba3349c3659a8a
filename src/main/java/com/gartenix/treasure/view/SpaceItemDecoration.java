package com.gartenix.treasure.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: horizontalSpace between columns and verticalSpace
 * between rows, plus the same gaps around the outside when includeEdge is set. With spanCount 0
 * the span count of the list's GridLayoutManager is used (1 for any other layout manager).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this(0, horizontalSpace, verticalSpace, false);
    }

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount;
        if (span <= 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        }
        int column = position % span;
        if (includeEdge) {
            outRect.left = horizontalSpace - column * horizontalSpace / span;
            outRect.right = (column + 1) * horizontalSpace / span;
            if (position < span) {
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace;
        } else {
            outRect.left = column * horizontalSpace / span;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / span;
            if (position >= span) {
                outRect.top = verticalSpace;
            }
        }
    }
}
