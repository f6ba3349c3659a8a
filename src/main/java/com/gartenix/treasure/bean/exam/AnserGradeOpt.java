/*
 * Serializable question record: id, type, title, an hasImg int, a titleImageId and a list of
 * strings named string, all read-only.
 */
package com.gartenix.treasure.bean.exam;

import java.io.Serializable;
import java.util.List;

public class AnserGradeOpt implements Serializable {

    private String id;
    private String type;
    private String title;
    private int hasImg;
    private String titleImageId;
    /**
     * Declared as the List interface; it serializes only if the runtime list class does.
     */
    private List<String> string;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getHasImg() {
        return hasImg;
    }

    public String getTitleImageId() {
        return titleImageId;
    }

    public List<String> getString() {
        return string;
    }
}
