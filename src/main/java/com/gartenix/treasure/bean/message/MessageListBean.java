/*
 * Wraps a list of message rows, each with crtTime, infoTheme and infoTypeName strings and a
 * lookState int.
 */
package com.gartenix.treasure.bean.message;

import java.util.List;

public class MessageListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String crtTime;
        private String infoTheme;
        private String infoTypeName;
        /**
         * Read-only int, 0 until filled; with no setter, the row cannot record a change of this
         * state itself.
         */
        private int lookState;

        public String getCrtTime() {
            return crtTime;
        }

        public String getInfoTheme() {
            return infoTheme;
        }

        /**
         * infoTheme and infoTypeName are the row fields callers may rewrite.
         */
        public void setInfoTheme(String infoTheme) {
            this.infoTheme = infoTheme;
        }

        public String getInfoTypeName() {
            return infoTypeName;
        }

        public void setInfoTypeName(String infoTypeName) {
            this.infoTypeName = infoTypeName;
        }

        public int getLookState() {
            return lookState;
        }
    }
}
