/*
 * One option with a select flag, answer text, an image and a type; the single constructor fixes
 * every field except select, which setSelect toggles.
 */
package com.gartenix.treasure.bean.onlineexam;

public class ExamBean {

    /**
     * Unlike OptionItemBean, there is no partial constructor, so every field is given at creation.
     */
    private boolean select;
    private String answer;
    private String optionImg;
    private int type;

    public ExamBean(boolean select, String answer, String optionImg, int type) {
        this.select = select;
        this.answer = answer;
        this.optionImg = optionImg;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAnswer() {
        return answer;
    }

    public String getOptionImg() {
        return optionImg;
    }

    public int getType() {
        return type;
    }
}
