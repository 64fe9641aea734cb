/*
 * Hold-to-confirm control that stacks an end icon under a hidden LockProgressBar ring. Pressing
 * shows the ring and starts its fill, while releasing or cancelling makes it run back. When the
 * ring reaches full or empty, the bar's background thread calls onAnimationEnd, which records the
 * outcome in finished and sends a message so hideProgressBar runs on the handler's thread, where
 * subclasses such as GpsEndView act on it.
 */
package com.branorel.smart.ui.base.view.gps;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

public class LockBaseView extends FrameLayout implements LockProgressBar.onAnimEnd {
    public ImageView endIcon;
    public LockProgressBar progressBar;
    public boolean finished = false;
    /**
     * Built without a Looper argument, so it runs on the thread that created the view, moving the
     * visibility change off the animation thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideProgressBar();
        }
    };

    public LockBaseView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LockBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        endIcon = new ImageView(context);
        endIcon.setPadding(22, 22, 22, 22);
        endIcon.setImageResource(R.mipmap.gps_end);
        int trackColor = ContextCompat.getColor(context, R.color.gps_run_lock_1);
        int progressColor = ContextCompat.getColor(context, R.color.gps_run_lock_2);
        // This constructor skips initPaints, so the colours are set first and initPaints runs
        // after, reading both once.
        LockProgressBar bar = new LockProgressBar(context, 0);
        bar.running = false;
        bar.trackColor = trackColor;
        bar.progressColor = progressColor;
        bar.initPaints();
        progressBar = bar;
        progressBar.setAnimListener(this);
        addView(endIcon);
        addView(progressBar);
        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Returns true for every event so the press is consumed and its ACTION_UP or ACTION_CANCEL
     * reach this view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                progressBar.startAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progressBar.setCut(true);
                break;
        }
        return true;
    }

    @Override
    public final void onAnimationEnd(boolean isOpen) {
        finished = isOpen;
        handler.sendEmptyMessage(1);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(INVISIBLE);
    }
}
