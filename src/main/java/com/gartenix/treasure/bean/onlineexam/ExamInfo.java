package com.gartenix.treasure.bean.onlineexam;

public class ExamInfo {

    public static class DataBean {

        public static class ExamUserAnswerBean {

            private String id;
            private int type;
            private String question;
            private int hasImg;
            private String titleImageId;
            private String examAnswer;
            private String userAnswer;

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
        }
    }
}
