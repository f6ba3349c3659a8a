/*
 * Supplies one question page per entry of userAnswers to a ViewPager, building the fragment that
 * matches each question type. The answer-card list travels alongside: each page gets its own card
 * at the same index plus the whole list and its position. So userAnswers and answerCards must line
 * up index by index, and answerCards needs at least as many entries as getCount returns.
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExamQuestionFragment;
import unnamed.MultiChoiceFragment;
import unnamed.TrueFalseFragment;
import unnamed.FillBlankFragment;
import unnamed.ExamSubjectiveFragment;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    private List<ExamInfo.DataBean.ExamUserAnswerBean> userAnswers;
    private ArrayList<AnswerBean> answerCards;

    public ExamPagerAdapter(FragmentManager fm, List<ExamInfo.DataBean.ExamUserAnswerBean> userAnswers, ArrayList<AnswerBean> answerCards) {
        super(fm);
        this.userAnswers = userAnswers;
        this.answerCards = answerCards;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Types 1 to 5 each map to one fragment class; any other type throws NullPointerException
        // with a message, stopping page creation.
        switch (userAnswers.get(position).getType()) {
            case 1:
                fragment = new ExamQuestionFragment(userAnswers.get(position), answerCards.get(position), answerCards, position);
                break;
            case 2:
                fragment = new MultiChoiceFragment(userAnswers.get(position), answerCards.get(position), answerCards, position);
                break;
            case 3:
                fragment = new TrueFalseFragment(userAnswers.get(position), answerCards.get(position), answerCards, position);
                break;
            case 4:
                fragment = new FillBlankFragment(userAnswers.get(position), answerCards.get(position), answerCards, position);
                break;
            case 5:
                fragment = new ExamSubjectiveFragment(userAnswers.get(position), answerCards.get(position), answerCards, position);
                break;
            default:
                throw new NullPointerException("不是正确的题型");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from userAnswers alone.
        return userAnswers.size();
    }
}
