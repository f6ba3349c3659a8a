/*
 * Mutable answer record of a question id, type, userAnswer and flag, built up through setters.
 */
package com.gartenix.treasure.bean.onlineexam;

public class AnswerBean {

    private String id;
    private int type;
    private String userAnswer;
    private int flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type can be set but has no getter in this class.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
