/*
 * Builds one ObjectAnimator through ofFloat, the only way in since the constructor is private, and
 * forwards every chained call to it. Because the wrapper never swaps animators, the instance that
 * start() returns is the one whose cancel() stops the running animation.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Chainable wrapper over an ObjectAnimator: each setter returns this, so one expression can build,
 * start and keep the animation for a later cancel.
 */
public class PropertyAnimator {

    /**
     * Final and set once, so the duration, the listeners, start and cancel all act on this one
     * animator.
     */
    private final ObjectAnimator mAnimator;

    private PropertyAnimator(ObjectAnimator animator) {
        mAnimator = animator;
    }

    /**
     * Animates the float property (by its setter name, e.g. "alpha") of target from one value to
     * the other.
     */
    public static PropertyAnimator ofFloat(Object target, String property, float from, float to) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, from, to));
    }

    public PropertyAnimator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public PropertyAnimator addListener(Animator.AnimatorListener listener) {
        mAnimator.addListener(listener);
        return this;
    }

    public PropertyAnimator start() {
        mAnimator.start();
        return this;
    }

    /**
     * Stops the animation where it is; the listeners' onAnimationEnd still runs.
     */
    public void cancel() {
        mAnimator.cancel();
    }
}
