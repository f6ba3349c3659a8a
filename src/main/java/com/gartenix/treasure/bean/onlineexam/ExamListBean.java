/*
 * Wraps a list of exam rows with id, name, mark, beginTime and finishTime strings, and state,
 * issue, totalTime and totalMark ints.
 */
package com.gartenix.treasure.bean.onlineexam;

import java.util.List;

public class ExamListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        private String mark;
        /**
         * state and issue are ints, 0 until filled, with no range check.
         */
        private int state;
        private int issue;
        /**
         * Begin and finish times are strings with setters, so they can be rewritten after filling;
         * no parsing or ordering check between them is done.
         */
        private String beginTime;
        private String finishTime;
        /**
         * totalTime and totalMark are read-only ints that are 0 until filled.
         */
        private int totalTime;
        private int totalMark;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMark() {
            return mark;
        }

        public int getState() {
            return state;
        }

        public int getIssue() {
            return issue;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getTotalMark() {
            return totalMark;
        }
    }
}
