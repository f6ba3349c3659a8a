/*
 * Three string fields x11, x2 and x3; only x11 has a setter, and the rest are read-only.
 */
package com.gartenix.treasure.bean.integral;

public class RakingListBean {

    private String x11;
    private String x2;
    private String x3;

    public String getX11() {
        return x11;
    }

    public void setX11(String x11) {
        this.x11 = x11;
    }

    public String getX2() {
        return x2;
    }

    public String getX3() {
        return x3;
    }
}
