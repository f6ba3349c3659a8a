/*
 * Home-list entry carrying a visibility flag and the fixed view type that HomeItemAdapter uses to
 * choose a row layout.
 */
package com.gartenix.treasure.adapter.home;

public class HomeItem {
    private boolean visible;
    public final int viewType;

    public HomeItem(boolean visible, int viewType) {
        this.visible = visible;
        this.viewType = viewType;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getViewType() {
        return viewType;
    }
}
