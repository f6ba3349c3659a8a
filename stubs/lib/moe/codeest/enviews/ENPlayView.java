/*
 * Stand-in for ENViews' moe.codeest.enviews.ENPlayView, which is not served here: a play/pause
 * button that remembers its state. It draws a ring with a play triangle (paused) or two pause
 * bars (playing), and the new icon grows in over DEFAULT_DURATION milliseconds.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
    /** Length of the switch animation in milliseconds, for views that switch after it is set. */
    public static int DEFAULT_DURATION = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private float fraction = 1f;
    private ValueAnimator animator;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void play() {
        switchTo(STATE_PLAY);
    }

    public void pause() {
        switchTo(STATE_PAUSE);
    }

    private void switchTo(int state) {
        if (currentState == state) {
            return;
        }
        currentState = state;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        float size = radius / 2f * fraction;
        if (currentState == STATE_PLAY) {
            canvas.drawRect(cx - size, cy - size, cx - size / 3f, cy + size, paint);
            canvas.drawRect(cx + size / 3f, cy - size, cx + size, cy + size, paint);
        } else {
            path.reset();
            path.moveTo(cx - size * 0.7f, cy - size);
            path.lineTo(cx + size, cy);
            path.lineTo(cx - size * 0.7f, cy + size);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
