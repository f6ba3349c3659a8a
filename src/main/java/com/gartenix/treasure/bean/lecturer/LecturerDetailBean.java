/*
 * Wraps a list of person rows with identity, contact, organisation and teacher or student fields.
 * The outer class is not Serializable, but the static nested RowsBean is, so a single row can be
 * serialized and passed on by itself. Display fields such as the real name, head image, phone,
 * email, sex and the title and inte pairs have setters. Ids, account data and state are read-only.
 */
package com.gartenix.treasure.bean.lecturer;

import java.io.Serializable;
import java.util.List;

public class LecturerDetailBean {

    /**
     * Null until filled; since the wrapper itself cannot be serialized, pass individual rows
     * rather than the wrapper.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Static, so it captures no outer instance and serializes without LecturerDetailBean.
     */
    public static class RowsBean implements Serializable {

        private String id;
        private String userName;
        private String userRealName;
        private String userHeadImg;
        private String phoneNum;
        private String email;
        private String sex;
        private String orgNames;
        /**
         * An int rather than a boolean, 0 until filled; the class does not restrict it to 0 and 1.
         */
        private int isTeacher;
        /**
         * Student and teacher variants of title and inte are stored side by side and set
         * independently; nothing here keeps them consistent.
         */
        private String studentTitle;
        private String studentInte;
        private String teacherTitle;
        private String teacherInte;
        /**
         * idnumber and idCardNo are separate fields; neither is derived from the other.
         */
        private String idnumber;
        private String idCardNo;
        private String companyId;
        private String orgId;
        /**
         * Account fields from password through state are read-only and, not being transient, are
         * part of the row's serialized form.
         */
        private String password;
        private String mark;
        private String serialNum;
        private String forumId;
        private String token;
        private String crtUser;
        private String crtIp;
        private String accountType;
        /**
         * state is a string, not an int like isTeacher.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRealName() {
            return userRealName;
        }

        /**
         * Setters cover the display fields, so callers can replace values such as the real name
         * after filling without touching the ids.
         */
        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getOrgNames() {
            return orgNames;
        }

        public int getIsTeacher() {
            return isTeacher;
        }

        public String getStudentTitle() {
            return studentTitle;
        }

        public void setStudentTitle(String studentTitle) {
            this.studentTitle = studentTitle;
        }

        public String getStudentInte() {
            return studentInte;
        }

        public void setStudentInte(String studentInte) {
            this.studentInte = studentInte;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public void setTeacherTitle(String teacherTitle) {
            this.teacherTitle = teacherTitle;
        }

        public String getTeacherInte() {
            return teacherInte;
        }

        public void setTeacherInte(String teacherInte) {
            this.teacherInte = teacherInte;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPassword() {
            return password;
        }

        public String getMark() {
            return mark;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getForumId() {
            return forumId;
        }

        public String getToken() {
            return token;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getCrtIp() {
            return crtIp;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getState() {
            return state;
        }
    }
}
