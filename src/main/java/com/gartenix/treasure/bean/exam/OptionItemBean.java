/*
 * One answer option: a select flag plus text, image, type or position, filled by whichever of
 * three constructors is used; only select changes afterwards.
 */
package com.gartenix.treasure.bean.exam;

public class OptionItemBean {

    private boolean select;
    private String optionText;
    private String optionImg;
    private int type;
    private int optionPosition;

    public OptionItemBean(boolean select, String optionText, String optionImg, int type) {
        this.select = select;
        this.optionText = optionText;
        this.optionImg = optionImg;
        this.type = type;
    }

    /**
     * Leaves optionImg null and both type and optionPosition at 0.
     */
    public OptionItemBean(boolean select, String optionText) {
        this.select = select;
        this.optionText = optionText;
    }

    /**
     * Sets only select and position, so new OptionItemBean(true, 2) gives null text and image and
     * a type of 0.
     */
    public OptionItemBean(boolean select, int optionPosition) {
        this.select = select;
        this.optionPosition = optionPosition;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getOptionText() {
        return optionText;
    }

    public String getOptionImg() {
        return optionImg;
    }

    public int getType() {
        return type;
    }

    public int getOptionPosition() {
        return optionPosition;
    }
}
