/*
 * Wraps a list of rows like FnewsBean but without content: only id, file, title and crtTime.
 */
package com.gartenix.treasure.bean.news;

import java.util.List;

public class NewsListOflxBean {

    /**
     * Null until filled, so check before iterating; each row is read-only.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String file;
        private String title;
        private String crtTime;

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
    }
}
