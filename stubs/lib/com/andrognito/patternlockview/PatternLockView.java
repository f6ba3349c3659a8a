/*
 * Stand-in for PatternLockView (com.andrognito.patternlockview, not served here). A 3x3 grid of
 * dots: a finger drawn over them picks each dot it passes once, in order, and the listeners are
 * told the pattern as it grows and when the finger is lifted. The drawn pattern stays shown, in
 * the colour of the view mode (0 correct, 1 auto draw, 2 wrong), until it is cleared. Only the
 * members the app calls.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;
    private static final int WRONG = 2;

    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * In this stub, Dot.of accepts any row and column, unlike the library, which throws when
         * either lies outside the pad.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] picked = new boolean[DOT_COUNT][DOT_COUNT];
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private boolean inputEnabled = true;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The dot count is fixed at 3 in this stub, unlike the library, where a layout attribute sets
     * it.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * In stealth mode a pattern being drawn is not shown.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /**
     * Shows the given pattern in the given view mode; the listeners are not told.
     */
    public void setPattern(int viewMode, List<Dot> pattern) {
        resetPattern();
        for (Dot dot : pattern) {
            this.pattern.add(dot);
            picked[dot.getRow()][dot.getColumn()] = true;
        }
        setViewMode(viewMode);
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : picked) {
            Arrays.fill(row, false);
        }
        drawing = false;
        viewMode = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pad keeps the whole stroke, also inside a scrolling parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                resetPattern();
                drawing = true;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                pickDotUnderFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                pickDotUnderFinger();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void pickDotUnderFinger() {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        int column = (int) ((fingerX - getPaddingLeft()) / cellWidth);
        int row = (int) ((fingerY - getPaddingTop()) / cellHeight);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT || picked[row][column]) {
            return;
        }
        // Only near the dot itself, so that a line can pass between two dots.
        float dx = fingerX - getCenterX(column);
        float dy = fingerY - getCenterY(row);
        float radius = Math.min(cellWidth, cellHeight) * 0.3f;
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        // In this stub, a dot the finger skips over between the last picked dot and this one is
        // not added, unlike the library, which fills in such a gap dot first.
        picked[row][column] = true;
        pattern.add(Dot.of(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    private float getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float getCenterX(int column) {
        return getPaddingLeft() + getCellWidth() * (column + 0.5f);
    }

    private float getCenterY(int row) {
        return getPaddingTop() + getCellHeight() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showPattern = !(inStealthMode && drawing);
        int patternColor = viewMode == WRONG ? Color.RED : Color.rgb(0x2B, 0x8C, 0xEE);
        float dotRadius = Math.min(getCellWidth(), getCellHeight()) * 0.08f;

        if (showPattern && !pattern.isEmpty()) {
            pathPaint.setColor(patternColor);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                canvas.drawLine(getCenterX(from.getColumn()), getCenterY(from.getRow()), getCenterX(to.getColumn()), getCenterY(to.getRow()), pathPaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(getCenterX(last.getColumn()), getCenterY(last.getRow()), fingerX, fingerY, pathPaint);
            }
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean highlighted = showPattern && picked[row][column];
                dotPaint.setColor(highlighted ? patternColor : Color.LTGRAY);
                canvas.drawCircle(getCenterX(column), getCenterY(row), highlighted ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
