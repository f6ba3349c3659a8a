package com.gartenix.treasure.bean;

import java.util.List;

public class ActivierBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String actImg;
        private String actName;
        private String actContent;

        public String getId() {
            return id;
        }

        public String getActImg() {
            return actImg;
        }

        public String getActName() {
            return actName;
        }

        public String getActContent() {
            return actContent;
        }
    }
}
