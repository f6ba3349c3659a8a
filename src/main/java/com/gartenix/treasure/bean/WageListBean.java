package com.gartenix.treasure.bean;

public class WageListBean {

    private String COLUMN_ID;
    private String LGART_VALUE;

    public String getCOLUMN_ID() {
        return COLUMN_ID;
    }

    public String getLGART_VALUE() {
        return LGART_VALUE;
    }
}
