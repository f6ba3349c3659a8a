/*
 * Two read-only string lists, opt and answer, null until filled; no link between their sizes is
 * enforced.
 */
package com.gartenix.treasure.bean.exercise;

import java.util.List;

public class ExerciseAnswerBean {

    private List<String> opt;
    private List<String> answer;

    public List<String> getOpt() {
        return opt;
    }

    public List<String> getAnswer() {
        return answer;
    }
}
