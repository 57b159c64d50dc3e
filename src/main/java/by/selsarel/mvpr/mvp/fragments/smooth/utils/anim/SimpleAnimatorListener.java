/*
 * Gives each of the four Animator.AnimatorListener callbacks an empty body, so a subclass such as
 * one passed to PropertyAnimator.addListener overrides only the events it reacts to.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils.anim;

import android.animation.Animator;

/**
 * AnimatorListener with empty callbacks; override only the ones needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
