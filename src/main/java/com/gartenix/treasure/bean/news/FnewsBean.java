/*
 * Read-only news record with id, file, title, crtTime and content strings; with no setters or
 * constructor, every value comes from reflection or deserialization.
 */
package com.gartenix.treasure.bean.news;

public class FnewsBean {

    private String id;
    private String file;
    private String title;
    private String crtTime;
    private String content;

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getContent() {
        return content;
    }
}
