/*
 * ExamInfo itself has no fields and only namespaces DataBean. DataBean holds a name, a score and a
 * totalMark as strings, plus a list of ExamUserAnswerBean. Each ExamUserAnswerBean pairs a
 * question with examAnswer, userAnswer and a flag.
 */
package com.gartenix.treasure.bean.onlineexam;

import java.util.List;

public class ExamInfo {

    public static class DataBean {

        private String name;
        /**
         * score and totalMark are strings here, unlike the int totalMark in ExamListBean, so
         * comparing them needs parsing first.
         */
        private String score;
        private String totalMark;
        private List<ExamUserAnswerBean> examUserAnswer;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getTotalMark() {
            return totalMark;
        }

        public List<ExamUserAnswerBean> getExamUserAnswer() {
            return examUserAnswer;
        }

        /**
         * Nested two levels deep, so it is named ExamInfo.DataBean.ExamUserAnswerBean from outside
         * this file.
         */
        public static class ExamUserAnswerBean {

            private String id;
            private int type;
            private String question;
            private int hasImg;
            private String titleImageId;
            /**
             * examAnswer and userAnswer are both plain strings, and this class does not compare
             * them.
             */
            private String examAnswer;
            private String userAnswer;
            private int flag;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getQuestion() {
                return question;
            }

            public int getHasImg() {
                return hasImg;
            }

            public String getTitleImageId() {
                return titleImageId;
            }

            public String getExamAnswer() {
                return examAnswer;
            }

            public String getUserAnswer() {
                return userAnswer;
            }

            public int getFlag() {
                return flag;
            }
        }
    }
}
