/*
 * Read-only item with id, name, date, src and content strings, each null until filled; the date is
 * plain text and is not parsed.
 */
package com.gartenix.treasure.bean.news;

public class NewsCenterListBean {

    private String id;
    private String name;
    private String date;
    private String src;
    private String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getSrc() {
        return src;
    }

    public String getContent() {
        return content;
    }
}
