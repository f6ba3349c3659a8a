package com.gartenix.treasure.bean.home;

import java.util.List;

public class GardenBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        private int studyCount;
        private String fid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public String getFid() {
            return fid;
        }
    }
}
