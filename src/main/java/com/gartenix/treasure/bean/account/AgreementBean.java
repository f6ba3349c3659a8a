/*
 * Carries a text and its ver string; both are read-only and null until filled.
 */
package com.gartenix.treasure.bean.account;

public class AgreementBean {

    private String text;
    private String ver;

    public String getText() {
        return text;
    }

    public String getVer() {
        return ver;
    }
}
