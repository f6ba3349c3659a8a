/*
 * Wraps a list of rows, each with id, name and crtTime plus a firstId.
 */
package com.gartenix.treasure.bean.home;

import java.util.List;

public class RushBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        private String crtTime;
        private String firstId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * name is one of the two row fields callers may overwrite.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getCrtTime() {
            return crtTime;
        }

        /**
         * firstId has a setter but no getter in this class.
         */
        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }
    }
}
