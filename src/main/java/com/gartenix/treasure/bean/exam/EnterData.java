/*
 * Serializable, read-only description of an entry: id, name, testsNum and courseInfoIds strings, a
 * limitTime long, and isPass and isOpen ints.
 */
package com.gartenix.treasure.bean.exam;

import java.io.Serializable;

public class EnterData implements Serializable {

    private String id;
    private String testsNum;
    private String courseInfoIds;
    private long limitTime;
    private String name;
    /**
     * Plain ints that are 0 until filled, so an absent value reads the same as 0.
     */
    private int isPass;
    private int isOpen;

    public String getId() {
        return id;
    }

    public String getTestsNum() {
        return testsNum;
    }

    public String getCourseInfoIds() {
        return courseInfoIds;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public String getName() {
        return name;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getIsOpen() {
        return isOpen;
    }
}
