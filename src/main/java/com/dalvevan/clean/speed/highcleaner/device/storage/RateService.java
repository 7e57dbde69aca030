/*
 * An overlay service built on RateThisAppService that shows a five-star layout and animates the
 * stars without end. onCreate inflates the layout, hands it to initUiParams and looks up the five
 * stars, which initAnimations needs afterward. initAnimations turns the first three stars one way
 * and the last two the other, while every star pulses in size. Bound clients reach the instance
 * through RateBinder.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cleaner.com.accessibilitycorelib.RateThisAppService;

import com.dalvevan.clean.speed.highcleaner.R;

public class RateService extends RateThisAppService {

    private final IBinder iBinder = new RateBinder();
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.rate_overlay, null);
        initUiParams(view);
        star1 = view.findViewById(R.id.star_rate_1);
        star2 = view.findViewById(R.id.star_rate_2);
        star3 = view.findViewById(R.id.star_rate_3);
        star4 = view.findViewById(R.id.star_rate_4);
        star5 = view.findViewById(R.id.star_rate_5);
    }

    @Override
    protected void initAnimations() {
        AnimatorSet set = new AnimatorSet();
        // star4 and star5 get the reversed rotation, so they turn opposite to the first three.
        set.playTogether(
                getFullAnimationForStar(star1, false),
                getFullAnimationForStar(star2, false),
                getFullAnimationForStar(star3, false),
                getFullAnimationForStar(star4, true),
                getFullAnimationForStar(star5, true)
        );
        // Every child repeats forever, so this set never ends by itself, and nothing here cancels
        // it.
        set.start();
    }

    private AnimatorSet getFullAnimationForStar(ImageView star, boolean isReverse) {
        ObjectAnimator rotate;
        Animator scale;
        if (isReverse) {
            rotate = getRotate(star, 360, 0);
            // Both branches scale identically from 1 to 1.3; only the rotation direction differs.
            scale = getScale(star, 1f, 1.3f);
        } else {
            rotate = getRotate(star, 0, 360);
            scale = getScale(star, 1f, 1.3f);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotate, scale);
        return set;
    }

    /**
     * Turns through 360 degrees in 700 ms at constant speed, then back again because of REVERSE,
     * forever.
     */
    private ObjectAnimator getRotate(View view, float startValue, float endValue) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, startValue, endValue);
        objectAnimator.setDuration(700);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return objectAnimator;
    }

    /**
     * X and Y scale together from start to end and back, 700 ms each way, so the star grows and
     * shrinks without distortion.
     */
    private Animator getScale(View view, float startValue, float endValue) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, startValue, endValue);
        objectAnimatorX.setDuration(700);
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, startValue, endValue);
        objectAnimatorY.setDuration(700);
        objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorY.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        // The set's interpolator is applied to both child animators, keeping the pulse linear.
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(objectAnimatorX, objectAnimatorY);
        return set;
    }

    public class RateBinder extends Binder {
        public RateService getService() {
            return RateService.this;
        }
    }
}
