/*
 * Same shape as RakingListBean, but its first field is x1 rather than x11; only x1 has a setter.
 */
package com.gartenix.treasure.bean.integral;

public class RakingListUserBean {

    private String x1;
    private String x2;
    private String x3;

    public String getX1() {
        return x1;
    }

    public void setX1(String x1) {
        this.x1 = x1;
    }

    public String getX2() {
        return x2;
    }

    public String getX3() {
        return x3;
    }
}
