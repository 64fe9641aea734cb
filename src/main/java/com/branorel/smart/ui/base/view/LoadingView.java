package com.branorel.smart.ui.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.branorel.smart.R;

/**
 * With this view you can show a loading animation with some hints for your users.
 * It consists of those three parts:
 * <ul>
 * <li>the loading indicator <code>{@link ShapeLoadingView}</code></li>
 * <li>The floor you see while loading <code>{@link LoadingView#indicationView}</code> </li>
 * <li>A text explain your data is loading <code>{@link LoadingView#getLoadingText()}</code></li>
 * </ul>
 * <p>
 * After the view is attached to the window, the loading animation will start. To stop, call
 * {@link #setVisibility(int)} with {@link #GONE} or {@link #INVISIBLE}
 */
public class LoadingView extends LinearLayout {

    /**
     * Static and shared by every instance, so each init overwrites it with the pixel value for the
     * current density; 54 dp at density 3.0 gives 162 px.
     */
    public static float translationDistance = 200;

    public ShapeLoadingView shapeLoadingView;

    public ImageView indicationView;

    public TextView promptView;

    public AnimatorSet showAnimator;

    public AnimatorSet hideAnimator;

    public int delay;

    public boolean cancelled = false;

    /**
     * Puts the shape back at the top of its travel, flipped 180 degrees, with the shadow narrowed
     * to 0.2, then clears cancelled so the hide/show loop can run again.
     */
    public final Runnable resetRunnable = new Runnable() {

        @Override
        public void run() {
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(shapeLoadingView).setRotation(180);
            } else {
                shapeLoadingView.setRotation(180);
            }
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(shapeLoadingView).setTranslationY(0);
            } else {
                shapeLoadingView.setTranslationY(0);
            }
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(indicationView).setScaleX(0.2f);
            } else {
                indicationView.setScaleX(0.2f);
            }
            // Must be cleared before starting, otherwise the end listener of the hide animation
            // sees cancelled and the loop stops after one drop.
            cancelled = false;
            startHideAnimation();
        }

    };

    public LoadingView(final Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public LoadingView(final Context context, final AttributeSet attrs,
                       final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(final Context context, final AttributeSet attrs) {
        setOrientation(VERTICAL);
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Rounds 54 dp to whole pixels before storing; it must be set before either animator is
        // built, since the animators capture the value once.
        translationDistance = (int) (54 * dm.density + 0.5f);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.load_view, this, true);

        shapeLoadingView = (ShapeLoadingView) findViewById(R.id.shapeLoadingView);
        indicationView = (ImageView) findViewById(R.id.indication);
        promptView = (TextView) findViewById(R.id.promptTV);
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(indicationView).setScaleX(0.2f);
        } else {
            indicationView.setScaleX(0.2f);
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        final String promptText = typedArray.getString(R.styleable.LoadingView_loadingText);
        // The prompt's text appearance, a style; -1 means none was given, so none is applied.
        final int appearance = typedArray.getResourceId(R.styleable.LoadingView_loadingTextAppearance, -1);
        // Defaults to 80 ms when the attribute is absent.
        delay = typedArray.getInteger(R.styleable.LoadingView_delay, 80);
        typedArray.recycle();

        if (appearance != -1)
            promptView.setTextAppearance(appearance);

        setLoadingText(promptText);
    }

    /**
     * show the hide animation.
     */
    public final void startHideAnimation() {
        // The animator set is built once and reused; cancelAnimations nulls it, so the next start
        // builds a fresh one with current values.
        if (hideAnimator == null) {
            final ObjectAnimator shapeHide = ObjectAnimator.ofFloat(shapeLoadingView,
                    "translationY", 0, translationDistance);
            final ObjectAnimator shadowShow = ObjectAnimator.ofFloat(indicationView, "scaleX",
                    0.2f, 1f);
            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(shapeHide, shadowShow);
            hideAnimator.setDuration(500);
            hideAnimator.setInterpolator(new AccelerateInterpolator(1.2f));
            hideAnimator.addListener(new Animator.AnimatorListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onAnimationStart(final Animator animation) {
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onAnimationRepeat(final Animator animation) {
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // The shape drops by translationDistance while the shadow widens from 0.2 to
                    // 1; when the drop finishes, the rise begins, and the two animations chain
                    // into an endless loop until cancelled is set.
                    if (!cancelled) {
                        shapeLoadingView.setColseMask(true);
                        shapeLoadingView.invalidate();
                        if (showAnimator == null) {
                            // The show animator is built lazily here because it depends on the
                            // shape type, which is read at build time.
                            builderShowAniamtion();
                        }
                        showAnimator.start();
                    }
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onAnimationCancel(final Animator animation) {
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * Reset the loading animation. Hide all images will show it with animation.
     */
    public final void postReset(final long delay) {
        // A drop already running will chain into the loop on its own, so posting another reset
        // would restart the cycle midway.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // Only one pending reset is kept, so repeated visibility changes do not stack up several
        // loops.
        removeCallbacks(resetRunnable);
        if (delay > 0) {
            postDelayed(resetRunnable, delay);
        } else {
            post(resetRunnable);
        }
    }

    /**
     * Rise animation: the shape moves from translationDistance back to 0 while rotating 0 to 180
     * and the shadow narrows from 1 to 0.2. Every shape type currently gets the same rotation.
     */
    private void builderShowAniamtion() {
        final ObjectAnimator shapeShow = ObjectAnimator.ofFloat(shapeLoadingView,
                "translationY", translationDistance, 0);
        final ObjectAnimator shadowHide = ObjectAnimator.ofFloat(indicationView, "scaleX",
                1f, 0.2f);
        ObjectAnimator rotationAnimator = null;
        switch (shapeLoadingView.getShape()) {
            case SHAPE_RECT:
                rotationAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation", 0, 180);
                break;
            case SHAPE_CIRCLE:
                rotationAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation", 0, 180);
                break;
            case SHAPE_TRIANGLE:
                rotationAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation", 0, 180);
                break;
        }

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(shapeShow, rotationAnimator, shadowHide);
        showAnimator.setDuration(500);
        showAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
        showAnimator.addListener(new Animator.AnimatorListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!cancelled) {
                    startHideAnimation();
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationCancel(final Animator animation) {
            }
        });
    }

    /**
     * Call when the view is hidden or the activity is destroyed. The animations
     * will be cancelled.
     */
    public final void cancelAnimations() {
        // Set first so that end callbacks fired by cancel() below do not start the next animation.
        cancelled = true;
        if (showAnimator != null) {
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            // Listeners are removed on the set and on each child so that no callback keeps
            // chaining after the sets are dropped.
            showAnimator.removeAllListeners();
            for (final Animator item : showAnimator.getChildAnimations()) {
                item.removeAllListeners();
            }
            showAnimator = null;
        }
        if (hideAnimator != null) {
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            hideAnimator.removeAllListeners();
            for (final Animator item : hideAnimator.getChildAnimations()) {
                item.removeAllListeners();
            }
            hideAnimator = null;
        }
        // A reset posted by postReset that has not run yet would restart the loop.
        removeCallbacks(resetRunnable);
    }

    /**
     * Get the delay between each animation.
     *
     * @return the time between animation.
     * @see #setDelay(int) {@link #setDelay(int)}
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Get the loading text shown at the bottom.
     *
     * @return the prompt text
     * @see #setLoadingText(CharSequence) {@link #setLoadingText(CharSequence) }
     */
    public CharSequence getLoadingText() {
        return promptView.getText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Starts the loop only for a view inflated as visible; hidden views start later through
        // setVisibility.
        if (getVisibility() == VISIBLE) {
            postReset(delay);
        }
    }

    /**
     * Set the delay between each animation cycle. OPTIONAL. <br/>
     * By default it is 80 ms.
     *
     * @param delay time between the animation.
     */
    public void setDelay(final int delay) {
        this.delay = delay;
    }

    /**
     * Set the loading text shown under the loading indication view. OPTIONAL. <br/>
     * By default it is empty.
     *
     * @param loadingText the hint of the loading process.
     */
    public void setLoadingText(final CharSequence loadingText) {
        // Empty or null text collapses the prompt so it takes no space below the indicator.
        if (TextUtils.isEmpty(loadingText)) {
            promptView.setVisibility(View.GONE);
        } else {
            promptView.setVisibility(View.VISIBLE);
        }

        promptView.setText(loadingText);
    }

    /**
     * Make the view visible when it is gone or invisible. But please remember
     * to make it invisible or gone when your loading process is finished, otherwise the animations will
     * eat up your device battery.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void setVisibility(final int visibility) {
        // Read before super.setVisibility so the delay in use is the one set before the change.
        final int delay = this.delay;
        super.setVisibility(visibility);
        // Any other visibility stops the loop and drops both animators, so they are rebuilt on the
        // next VISIBLE.
        if (visibility == VISIBLE) {
            postReset(delay);
        } else {
            cancelAnimations();
        }
    }

}
