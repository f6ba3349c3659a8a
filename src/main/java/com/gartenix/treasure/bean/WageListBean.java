/*
 * Holds three read-only string values; with no setters or constructor, only reflection or
 * deserialization can fill them.
 */
package com.gartenix.treasure.bean;

public class WageListBean {

    private String COLUMN_ID;
    private String LGART_VALUE;
    private String LGART_TEXT;

    public String getCOLUMN_ID() {
        return COLUMN_ID;
    }

    public String getLGART_VALUE() {
        return LGART_VALUE;
    }

    public String getLGART_TEXT() {
        return LGART_TEXT;
    }
}
