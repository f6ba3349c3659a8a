/*
 * Wraps a list of rows, each holding four strings x1 to x4; the first three have setters and x4 is
 * read-only.
 */
package com.gartenix.treasure.bean.integral;

import java.util.List;

public class UserTypeDefaultBean {

    /**
     * Null until filled; callers must check before iterating, as a for-each over null throws
     * NullPointerException.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String x1;
        private String x2;
        private String x3;
        private String x4;

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getX2() {
            return x2;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public String getX3() {
            return x3;
        }

        public void setX3(String x3) {
            this.x3 = x3;
        }

        public String getX4() {
            return x4;
        }
    }
}
