package com.branorel.smart.ui.base.view;

import android.animation.ValueAnimator;

class QMuslimBarChart$1 implements ValueAnimator.AnimatorUpdateListener {

    public final QMuslimBarChart chart;

    public QMuslimBarChart$1(QMuslimBarChart chart) {
        this.chart = chart;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        chart.postInvalidate();
    }

}
