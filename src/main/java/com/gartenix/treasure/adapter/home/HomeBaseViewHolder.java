/*
 * Base for home-screen row holders: keeps the context given at construction and requires a bind
 * for the typed HomeItem the adapter passes.
 */
package com.gartenix.treasure.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HomeBaseViewHolder<T extends HomeItem> extends RecyclerView.ViewHolder {
    protected Context context;

    public HomeBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bind(T item);
}
