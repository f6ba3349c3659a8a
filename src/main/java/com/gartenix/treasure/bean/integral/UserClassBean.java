/*
 * Holds a single mutable name string, null until set.
 */
package com.gartenix.treasure.bean.integral;

public class UserClassBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
