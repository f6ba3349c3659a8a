/*
 * Wraps a list of lecturer summary rows: id, real name, head image, studentNum, teacher title and
 * mark strings, and an int detailNum.
 */
package com.gartenix.treasure.bean.lecturer;

import java.util.List;

public class LecturerListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        /**
         * Every row field except id and detailNum has a setter, so displayed text can be replaced
         * while the id stays fixed.
         */
        private String id;
        private String userRealName;
        private String userHeadImg;
        /**
         * studentNum is a string while detailNum is an int, so only detailNum can be used as a
         * number without parsing.
         */
        private String studentNum;
        private String teacherTitle;
        private String mark;
        /**
         * 0 until filled, so a missing count reads as 0.
         */
        private int detailNum;

        public String getId() {
            return id;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public void setTeacherTitle(String teacherTitle) {
            this.teacherTitle = teacherTitle;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getDetailNum() {
            return detailNum;
        }
    }
}
