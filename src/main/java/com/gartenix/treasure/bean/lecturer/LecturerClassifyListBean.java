/*
 * An id with a titleName; only the titleName can be changed after filling.
 */
package com.gartenix.treasure.bean.lecturer;

public class LecturerClassifyListBean {

    private String id;
    private String titleName;

    public String getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
