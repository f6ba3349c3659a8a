/*
 * Wraps one RushBean.RowsBean in data, which setData can replace and which is null until then.
 */
package com.gartenix.treasure.bean.exam;

import com.gartenix.treasure.bean.home.RushBean;

public class HomeRushLevelEveBean {

    private RushBean.RowsBean data;

    public RushBean.RowsBean getData() {
        return data;
    }

    public void setData(RushBean.RowsBean data) {
        this.data = data;
    }
}
