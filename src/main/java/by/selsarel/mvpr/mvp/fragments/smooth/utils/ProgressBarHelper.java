/*
 * Fades a SmoothProgressBar in or out by animating its alpha and starting or stopping its
 * indeterminate drawable. Each fade cancels the one before it and starts from the bar's current
 * alpha. The duration is scaled to the distance left, so reversing partway through a fade stays
 * smooth. Work is posted to the view's message queue, so each fade runs later on the thread that
 * handles that view, not inside the caller.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils;

import android.animation.Animator;
import android.support.annotation.Nullable;

import by.selsarel.mvpr.mvp.fragments.smooth.utils.anim.PropertyAnimator;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.anim.SimpleAnimatorListener;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

/**
 * A helper class for showing and hiding progress bar with animation
 */
public class ProgressBarHelper {

    private int mAnimDuration;
    /**
     * The running fade, shared by show and hide so either one can cancel the other.
     */
    private PropertyAnimator mAnimation;

    public ProgressBarHelper(int animDuration) {
        mAnimDuration = animDuration;
    }


    public void show(@Nullable final SmoothProgressBar progressBarView) {
        if (progressBarView != null)
            progressBarView.post(new Runnable() {
                @Override
                public void run() {
                    if (mAnimation != null) mAnimation.cancel();
                    float startAlpha = progressBarView.getAlpha();
                    // Scales the duration to the distance left to full opacity: a duration of 400
                    // and alpha 0.25 give 300, and a bar that is already opaque gets 0.
                    long duration = (long) (mAnimDuration * (1 - startAlpha));

                    // start animating the drawable
                    ((SmoothProgressDrawable) progressBarView.getIndeterminateDrawable()).start();

                    // animate alpha
                    mAnimation = PropertyAnimator.ofFloat(progressBarView, "alpha", startAlpha, 1)
                            .setDuration(duration)
                            .start();
                }
            });

    }

    public void hide(@Nullable final SmoothProgressBar progressBarView) {
        if (progressBarView != null)
            progressBarView.post(new Runnable() {
                @Override
                public void run() {
                    if (mAnimation != null) mAnimation.cancel();
                    float startAlpha = progressBarView.getAlpha();
                    // A duration of 400 and alpha 0.25 give a 100 fade; a bar already at alpha 0
                    // gets a zero-length fade.
                    long duration = (long) (mAnimDuration * startAlpha);
                    mAnimation = PropertyAnimator.ofFloat(progressBarView, "alpha", startAlpha, 0)
                            .setDuration(duration)
                            .addListener(new SimpleAnimatorListener() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ((SmoothProgressDrawable) progressBarView.getIndeterminateDrawable()).stop();
                                }

                            })
                            .start();
                }
            });

    }

    /**
     * Hides the bar at once, with no animation, to set a starting state.
     */
    public void hideNow(@Nullable SmoothProgressBar bar) {
        if (bar != null) {
            bar.setAlpha(0);
            ((SmoothProgressDrawable) bar.getIndeterminateDrawable()).stop();
        }
    }

}
