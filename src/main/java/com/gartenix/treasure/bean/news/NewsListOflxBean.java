package com.gartenix.treasure.bean.news;

import java.util.List;

public class NewsListOflxBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String file;

        public String getId() {
            return id;
        }

        public String getFile() {
            return file;
        }
    }
}
