/*
 * Stand-in for PatternLockView's PatternLockUtils (com.andrognito.patternlockview, not served
 * here). Only the members the app calls.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a pattern to and from a string of dot numbers. Dots are numbered row by row from 0 at
 * the top left, so on a 3x3 pad the digits run 0 to 8.
 */
public class PatternLockUtils {

    public static List<PatternLockView.Dot> stringToPattern(PatternLockView view, String pattern) {
        List<PatternLockView.Dot> dots = new ArrayList<>();
        for (int i = 0; i < pattern.length(); i++) {
            int number = Character.getNumericValue(pattern.charAt(i));
            dots.add(PatternLockView.Dot.of(number / view.getDotCount(), number % view.getDotCount()));
        }
        return dots;
    }

    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
