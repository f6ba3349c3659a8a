/*
 * Adapts a list to a RecyclerView by inflating one fixed layout per row and leaving the filling of
 * each row to convertItem. Each ViewHolder caches the child views it has looked up, so repeated
 * binds of a recycled row skip the view-tree search.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.List;

/**
 * A RecyclerView adapter that shows each item of mData in the given item layout; subclasses fill
 * the row in convertItem. A row whose convertItem throws ParseException is left as it stands.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * Read live on every count and bind, so callers that change the list must notify the adapter
     * themselves. A null list shows no rows.
     */
    protected List<T> mData;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convertItem(ViewHolder holder, T item, int position) throws ParseException;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself, while the parent's layout
        // params still apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            convertItem(holder, mData.get(position), position);
        } catch (ParseException e) {
            // The stack trace is printed, and the row keeps whatever an earlier bind left in it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keyed by view id. A miss stores the result of findViewById; if that is null, the id is
         * looked up again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
