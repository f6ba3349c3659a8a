/*
 * Wraps a list of rows, each with id, content and file strings and a resouse int.
 */
package com.gartenix.treasure.bean.home;

import java.util.List;

public class BannerListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String content;
        private String file;
        private int resouse;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getFile() {
            return file;
        }

        public int getResouse() {
            return resouse;
        }

        /**
         * resouse is the only row field with a setter, so callers can overwrite it after filling;
         * it is 0 until set.
         */
        public void setResouse(int resouse) {
            this.resouse = resouse;
        }
    }
}
