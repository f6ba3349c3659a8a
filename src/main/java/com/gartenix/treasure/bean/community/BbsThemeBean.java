/*
 * Wraps a list of rows, each holding a title and a crtTime string; every value is read-only and
 * the list is null until filled.
 */
package com.gartenix.treasure.bean.community;

import java.util.List;

public class BbsThemeBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;
        private String crtTime;

        public String getTitle() {
            return title;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
