/*
 * Runs a one-second ObjectAnimator from 0 to 1 on this object's "phaseY" property, passing each
 * frame to the update listener given at construction; every start call makes a new animator.
 */
package com.branorel.smart.ui.base.view.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener updateListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        updateListener = listener;
    }

    public final void startAnimation() {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(this, "phaseY", 0.0f, 1.0f);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(updateListener);
        mAnimator.start();
    }

}
