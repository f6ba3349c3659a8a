/*
 * Serializable node holding ids, a name and its ChapterFileBean files, which are also
 * Serializable, so the node serializes whole.
 */
package com.gartenix.treasure.bean.course;

import com.gartenix.treasure.bean.catalogue.ChapterFileBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterChildBean implements Serializable {

    private String id;
    private String name;
    private String courseId;
    private String superId;
    private ArrayList<ChapterFileBean> files;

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

    /**
     * Returns the stored list itself, so setFinish on an element is seen by every holder of this
     * bean.
     */
    public ArrayList<ChapterFileBean> getFiles() {
        return files;
    }
}
