package com.gartenix.treasure.bean;

public class MyScoreBean {

    private String countIntegral;

    public String getCountIntegral() {
        return countIntegral;
    }
}
