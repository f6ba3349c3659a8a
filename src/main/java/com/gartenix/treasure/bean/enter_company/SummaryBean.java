/*
 * Mutable pair of value and mark strings, both null until set; no checks are made on what is
 * stored.
 */
package com.gartenix.treasure.bean.enter_company;

public class SummaryBean {

    private String value;
    private String mark;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
