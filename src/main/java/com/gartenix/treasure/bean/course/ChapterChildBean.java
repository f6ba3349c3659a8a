package com.gartenix.treasure.bean.course;

import java.io.Serializable;

public class ChapterChildBean implements Serializable {

    private String id;
    private String name;
    private String courseId;
    private String superId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSuperId() {
        return superId;
    }
}
