/*
 * Wraps a list of ranking rows: head image, realName, orgName and score strings plus an int rank.
 */
package com.gartenix.treasure.bean.onlineexam;

import java.util.List;

public class ExamRankListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String userHeadImg;
        /**
         * rank is read-only and stored as given; nothing here keeps the list order in line with
         * it, so sorting by rank must read this field.
         */
        private int rank;
        private String realName;
        private String orgName;
        /**
         * score is text and has a setter, so it can be compared numerically only after parsing.
         */
        private String score;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public int getRank() {
            return rank;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
