/*
 * Serializable, read-only pair of an int type, 0 until filled, and a name.
 */
package com.gartenix.treasure.bean.news;

import java.io.Serializable;

public class NewsTypeBean implements Serializable {

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
