/*
 * Turns an arrow ImageView by 180 degrees about its centre over 200 ms, either up from 0 to 180 or
 * back down from 180 to 0. A null view is ignored.
 */
package com.gartenix.treasure.utils;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateAnimations {
    //滚动一定角度的动画
    public static void rotateArrowUp(ImageView ivArrow) {
        if (ivArrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // fillAfter keeps the final angle; without it the arrow would jump back to its starting
        // angle when the animation ends.
        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }

    public static void rotateArrowDown(ImageView ivArrow) {
        if (ivArrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }
}
