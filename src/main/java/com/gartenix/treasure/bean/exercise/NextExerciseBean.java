/*
 * Read-only question record with type, question and answer strings, a hasImg int and a
 * titleImageId; the answer is one string, not a list.
 */
package com.gartenix.treasure.bean.exercise;

public class NextExerciseBean {

    private String type;
    private String question;
    private String answer;
    private int hasImg;
    private String titleImageId;

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getHasImg() {
        return hasImg;
    }

    public String getTitleImageId() {
        return titleImageId;
    }
}
