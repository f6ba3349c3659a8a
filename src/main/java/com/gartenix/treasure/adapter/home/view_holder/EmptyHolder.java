/*
 * Holder for home rows with nothing to bind: bind ignores the item and leaves the inflated view
 * untouched.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.view.View;

import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.adapter.home.HomeItem;

public class EmptyHolder extends HomeBaseViewHolder {
    public EmptyHolder(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void bind(HomeItem item) {

    }
}
