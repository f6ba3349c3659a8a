/*
 * Wraps a list of rows, each with an exam name and time as strings and totalMark and examScore as
 * ints.
 */
package com.gartenix.treasure.bean.integral;

import java.util.List;

public class ExamArchiveListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String examName;
        private String examTime;
        /**
         * Ints default to 0, so a row with neither value set shows 0 of 0, and computing examScore
         * / totalMark on it in int arithmetic throws ArithmeticException.
         */
        private int totalMark;
        private int examScore;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public int getTotalMark() {
            return totalMark;
        }

        public int getExamScore() {
            return examScore;
        }
    }
}
