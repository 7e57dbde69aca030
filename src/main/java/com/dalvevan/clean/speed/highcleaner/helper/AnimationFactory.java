/*
 * Builds property animations for views, progress widgets, text counters and the window status bar.
 * Most methods only configure an animator and return it for the caller to start, but
 * rotateAndFadeOut, the ArcProgress fillProgress and startRotate start theirs before returning.
 * Update listeners push each animated value into the widgets or the window, so those targets must
 * stay usable while the animation runs. One static field tracks the running status bar animator,
 * so that starting a new color change cancels one still in progress.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class AnimationFactory {
    /**
     * Multiplier on the donut progress range that gives half-percent steps: the max becomes 200,
     * and a target of 50 runs to 100.
     */
    public static final int PROGRESS_ACCURACY = 2;
    public static final long FILL_BAR_DURATION = 1200L;
    /**
     * In milliseconds; bounce uses it for the first and last legs and twice it for the middle
     * swing, 120 ms in all.
     */
    public static final long BOUNCE_DURATION = 30;
    public static final long ROTATE_DURATION = 1000L;
    public static final long SCALE_DURATION = 150L;

    /**
     * Shakes the view sideways by a fraction of its width: right, across to the left, then back to
     * rest. With width 200 and fraction 0.1, value is 20 and the path is 0, 20, -20, 0. A view
     * that has not been laid out has width 0 and does not move. The set is returned unstarted.
     */
    public static Animator bounce(View view, float fraction) {
        int value = (int) (view.getWidth() * fraction);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator anim1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, value).setDuration(BOUNCE_DURATION);
        Animator anim2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, value, -value).setDuration(BOUNCE_DURATION * 2);
        Animator anim3 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -value, 0f).setDuration(BOUNCE_DURATION);
        animatorSet.playSequentially(anim1, anim2, anim3);
        animatorSet.setInterpolator(new LinearInterpolator());
        return animatorSet;
    }

    /**
     * Spins one full turn while shrinking both axes to zero; the set is started here, and the view
     * stays at scale zero afterwards rather than being hidden through alpha.
     */
    public static Animator rotateAndFadeOut(View view, long duration) {
        Animator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        Animator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.0f);
        Animator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate, scaleX, scaleY);
        animatorSet.setDuration(duration).start();
        return animatorSet;
    }

    /**
     * Counts from from to to and starts at once, updating the arc, the label and, if given, the
     * needle on each frame. Rotation maps progress onto a 270-degree sweep that begins at 225:
     * progress 0 gives 225 degrees, 50 gives 360 and 100 gives 495.
     */
    public static ValueAnimator fillProgress(final ArcProgress arcProgress, final TextView tvProgress, final ImageView rotationImageView,
                                             long duration, int from, int to) {
        ValueAnimator progressAnim = ValueAnimator.ofInt(from, to);
        progressAnim.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            arcProgress.setProgress(progress);
            if (rotationImageView != null) {
                rotationImageView.setRotation((float) (progress * 2.7) + 225f);
            }
            tvProgress.setText("" + progress);
        });
        progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnim.setDuration(duration);
        progressAnim.start();
        return progressAnim;
    }



    /**
     * Repeats repeatCount further times, or endlessly with ValueAnimator.INFINITE. RESTART jumps
     * back to rotateFrom on each cycle, and the ease-in-out interpolator slows the spin at every
     * cycle boundary. The caller starts it.
     */
    public static ObjectAnimator rotateInfinity(View targetView, int repeatCount, float rotateFrom, float rotateTo, long rotateDuration) {
        ObjectAnimator objAnimator =  ObjectAnimator.ofFloat(targetView, View.ROTATION, rotateFrom, rotateTo);
        objAnimator.setDuration(rotateDuration);
        objAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objAnimator.setRepeatCount(repeatCount);
        objAnimator.setRepeatMode(ValueAnimator.RESTART);
        return objAnimator;
    }

    /**
     * ObjectAnimator.ofInt with only int values is the ValueAnimator factory, so no target
     * property is set; the listener writes each value plus suffix into the label, and the caller
     * starts it.
     */
    public static ValueAnimator fillTextViewTps(long duration, final TextView tpsTextView, int from, int to, final String suffix) {
        ValueAnimator valueAnimation = ObjectAnimator.ofInt(from, to);
        valueAnimation.setDuration(duration);
        valueAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimation.addUpdateListener((animation)->{
            int animatedValue = (int) animation.getAnimatedValue();
            tpsTextView.setText(animatedValue + suffix);
        });
        return valueAnimation;
    }

    /**
     * Scales both axes together over SCALE_DURATION, and the bounce interpolator makes the scale
     * bounce as it settles on to. scaleViewLinear below differs only in using a steady rate.
     */
    public static Animator scaleView(View view, float from, float to) {
        Animator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        Animator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(SCALE_DURATION);
        return animatorSet;
    }

    public static Animator scaleViewLinear(View view, float from, float to) {
        Animator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        Animator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(SCALE_DURATION);
        return animatorSet;
    }

    /**
     * Runs two endless animations together, possibly on different views: a linear full-turn spin
     * and a 10 dp up-and-down bob. The set is started here, and because both children repeat
     * forever it keeps running until the returned set is cancelled.
     */
    public static AnimatorSet startRotate(View targetRotate, View targetSlideUpDown, long rotateDuration, long slideDuration)  {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(targetRotate, View.ROTATION, 0f, 360f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(rotateDuration);

        int fallDistance = (int) PlatformHelper.convertDpToPixel(10, targetRotate.getContext());
        Animator slide = slideUpDown(targetSlideUpDown, fallDistance, slideDuration, ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, slide);
        set.start();
        return set;
    }

    /**
     * Moves up by distance from the translation the view has at build time, and with REVERSE it
     * moves back down on alternate cycles; a translation change made after this call is not picked
     * up.
     */
    public static Animator slideUpDown(View target, int distance, long duration, int repeatCount) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(),
                target.getTranslationY() - distance);
        translationY.setInterpolator(new DecelerateInterpolator());
        translationY.setRepeatMode(ValueAnimator.REVERSE);
        translationY.setRepeatCount(repeatCount);
        translationY.setDuration(duration);
        return translationY;
    }

    /**
     * Moves up by distance from the current translation and bounces at the end; slideUpBounce
     * below builds the same animator.
     */
    public static ObjectAnimator slideUp(View target, int distance, long duration) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(),
                target.getTranslationY() - distance)
                .setDuration(duration);
        translationY.setInterpolator(new BounceInterpolator());
        return translationY;
    }

    public static ObjectAnimator slideUpBounce(View target, int distance, long duration) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(),
                target.getTranslationY() - distance)
                .setDuration(duration);
        translationY.setInterpolator(new BounceInterpolator());
        return translationY;
    }

    /**
     * Moves down by distance with the default interpolator and no repeat.
     */
    public static ObjectAnimator slideDown(View target, int distance, long duration) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(),
                target.getTranslationY() + distance)
                .setDuration(duration);
    }

    /**
     * Same as rotateInfinity, but linear, so successive cycles spin at a steady speed; the repeat
     * mode stays at the default RESTART.
     */
    public static ObjectAnimator rotateInfinityRepeat(View targetView, int repeatCount, float rotateFrom, float rotateTo, long rotateDuration) {
        ObjectAnimator objAnimator =  ObjectAnimator.ofFloat(targetView, View.ROTATION, rotateFrom, rotateTo);
        objAnimator.setDuration(rotateDuration);
        objAnimator.setInterpolator(new LinearInterpolator());
        objAnimator.setRepeatCount(repeatCount);
        return objAnimator;
    }

    /**
     * Pulses alpha between alphaFrom and alphaTo forever, two seconds each way, so it has no final
     * state until it is cancelled.
     */
    public static ObjectAnimator fadeOut(View view, float alphaFrom, float alphaTo, int fillBeforWhenFinish) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo);
        fadeOutAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fadeOutAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fadeOutAnimator.setDuration(2000L);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        return fadeOutAnimator;
    }

    /**
     * Sets the donut max to 200 and animates to to times 2 over FILL_BAR_DURATION, so a target of
     * 50 ends at 100 of 200, half the ring. The label shows progress halved plus 10, so progress
     * 100 shows "60". The caller starts it.
     */
    public static ValueAnimator fillProgress(final DonutProgress mDonutProgress, final TextView tvProgress, int from, int to) {
        mDonutProgress.setMax(PROGRESS_ACCURACY * 100);
        ValueAnimator  mProgressAnimator = ObjectAnimator.ofInt(from, to * PROGRESS_ACCURACY)
                .setDuration(FILL_BAR_DURATION);
        mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressAnimator.addUpdateListener(
                new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progress = (int) animation.getAnimatedValue();
                        mDonutProgress.setProgress(progress);
                        tvProgress.setText(String.format("%1d", (progress / PROGRESS_ACCURACY) + 10));
                    }
                });
        return mProgressAnimator;
    }

    /**
     * Resolves the color resource ids against the activity, then delegates to
     * changeStatusBarColor.
     */
    public static ValueAnimator changeStatusBarColorRes(long duration, Activity activity, int startColorRes, int endColorRes) {
        return changeStatusBarColor(duration, activity,
                ContextCompat.getColor(activity, startColorRes),
                ContextCompat.getColor(activity, endColorRes));
    }


    /**
     * Holds the status bar animator between its start and end callbacks so that a later call can
     * cancel it; it is null when none has started or the last one has ended.
     */
    private static ValueAnimator sCurrentStatusBarAnimator;

    /**
     * Builds an ARGB blend from startColor to endColor and applies it to the status bar on each
     * frame, but does not start it. Any status bar animation still running is cancelled first, so
     * two never write the color at once. setStatusBarColor exists only from API 21, so this must
     * be called only on that level or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ValueAnimator changeStatusBarColor(long duration, Activity activity, int startColor, int endColor) {
        if (sCurrentStatusBarAnimator != null && (sCurrentStatusBarAnimator.isRunning() || sCurrentStatusBarAnimator.isStarted())) {
            sCurrentStatusBarAnimator.cancel();
            sCurrentStatusBarAnimator = null;
        }

        // ArgbEvaluator blends each color channel separately, which gives a smooth fade rather
        // than an interpolation of the raw integer.
        ValueAnimator statusBarAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor)
            .setDuration(duration);
        statusBarAnim.setInterpolator(new AccelerateDecelerateInterpolator());


        // The status bar color takes effect only when the window draws system bar backgrounds and
        // the status bar is not translucent, hence both flag changes, which apply at once rather
        // than when the animation starts.
        Window window = activity.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //update statusbar color anim
        statusBarAnim.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                window.setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
            }
        });

        statusBarAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Recorded on start rather than on creation, so an animator that was built but
                // never started is not cancelled by the next call.
                sCurrentStatusBarAnimator = statusBarAnim;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also ends the animator, so this clears the field after either
                // completion or cancellation.
                sCurrentStatusBarAnimator = null;
            }
        });

        return statusBarAnim;
    }

}
