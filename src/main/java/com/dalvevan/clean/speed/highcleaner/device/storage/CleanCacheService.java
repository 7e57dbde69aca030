/*
 * An overlay service built on CacheCleanerService that animates a cache-clearing pass over a list
 * of applications. onCreate inflates the layout, binds the views and prepares a fade-in of the
 * blade layout; when that fade-in ends, the endless blade spin and the icon scale-in start.
 * cleanSetup shows the last application's icon and a "Freeing Up" counter. Each onAppStopReceived
 * fades the icon out and calls onAppStopped. If applications still has entries, it scales in the
 * next icon and opens that app's settings screen; once applications is empty, it fades the blades
 * out, cancels the spin and calls lastAppStopped. applications, size, index and view are inherited
 * fields, and appearAnim is first built in onCreate, so onCreate must run before cleanSetup.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.com.accessibilitycorelib.AccessibilityUtils;
import cleaner.com.accessibilitycorelib.CacheCleanerService;
import cleaner.com.accessibilitycorelib.model.Application;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.RazorAnimationsFragment;

public class CleanCacheService extends CacheCleanerService {

    /**
     * Returned from onBind, so a bound client can reach this instance through getService.
     */
    private final IBinder iBinder = new BoosterBinder();
    @BindView(R.id.blade_layout)
    protected FrameLayout bladeLayout;
    @BindView(R.id.blades_view)
    protected ImageView bladesView;
    @BindView(R.id.img_halo)
    protected ImageView haloView;
    @BindView(R.id.img_apps)
    protected ImageView imgApps;
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.rl_back)
    protected RelativeLayout rlBack;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;
    @BindView(R.id.tv_optimize)
    protected TextView tvType;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Icon scale-in, rebuilt for every app because each round needs its own listener.
     */
    private Animator appAppearAnimation;
    private Animator appearAnim;
    /**
     * Endless blade spin. It is created only when the first fade-in ends, and the last-app branch
     * of onAppStopReceived cancels it, so that fade-in must have finished before the final app
     * stops.
     */
    private Animator bladeAnim;

    @Override
    protected void cleanSetup() {
        // The icon must be set before the fade-in starts, because the fade-in's end listener makes
        // imgApps visible and scales it in.
        setAppImageDrawable();
        appearAnim.start();
        tvAppCount.setVisibility(View.VISIBLE);
        tvAppsTotalSize.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0.0f, 1.0f).setDuration(100).start();
        ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0.0f, 1.0f).setDuration(100).start();
        tvAppsTotalSize.setText("");
        // Remaining-over-total counter built from the inherited size and index; for example, size
        // 5 and index 0 read "Freeing Up 5/5".
        tvAppCount.setText("Freeing Up " + (size - index) + "/" + size);
    }

    /**
     * reversed=true fades bladeLayout from alpha 1 to 0, and false fades it from 0 to 1, each over
     * 1000 ms; the caller adds listeners and starts it.
     */
    private Animator appearAnimation(boolean reversed) {
        float startValue;
        float endValue;
        if (reversed) {
            startValue = 1F;
            endValue = 0F;
        } else {
            startValue = 0F;
            endValue = 1F;
        }
        Animator objectAnimator = ObjectAnimator.ofFloat(bladeLayout, View.ALPHA, startValue, endValue);
        objectAnimator.setDuration(1000);
        return objectAnimator;
    }


    @Override
    protected void setAppImageDrawable() {
        try {
            // The icon shown is always the last entry of applications, so the list must not be
            // empty here.
            Drawable appIcon = imgApps.getContext().getPackageManager().getApplicationIcon(applications.get(applications.size() - 1).getPackageName());
            imgApps.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed falls back to the platform's default app icon.
            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with no parent into the inherited view field; ButterKnife then fills the
        // @BindView fields from it, so the ids in the layout must match.
        view = LayoutInflater.from(this).inflate(R.layout.fragment_speed_up_animations, null);
        ButterKnife.bind(this, view);
        initUiParams();
        tvType.setText("Cache Junk");
        // 25 dp converted to pixels and rounded up; at density 2.0 this gives 50 px, and at 2.625
        // it gives 65.625, rounded up to 66.
        int paddingTop = (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
        root.setPadding(0, paddingTop, 0, 0);
        // measure(0, 0) is an UNSPECIFIED spec of size 0, so each view gets a measured size before
        // it is attached to anything.
        bladeLayout.measure(0, 0);
        root.measure(0, 0);
        bladesView.measure(0, 0);
        imgApps.measure(0, 0);
        appearAnim = appearAnimation(false);
        appearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bladeLayout.setVisibility(View.VISIBLE);
                bladesView.setVisibility(View.VISIBLE);
                haloView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon becomes visible only after the blades are fully shown, then it scales
                // in from 0 while the blades start turning.
                imgApps.setVisibility(View.VISIBLE);
                bladeAnim = bladeRotation();
                bladeAnim.start();
                appAppearAnimation = createAppAppearAnimation();
                appAppearAnimation.start();
            }
        });
        setBackView(rlBack);
    }

    @Override
    protected void onAppStopReceived() {
        // Each stop notification runs as a chain: fade out the current icon, then call
        // onAppStopped, then branch on whether any applications remain.
        final Animator appDismissAnimation = createAppDisappearAnimation();
        appDismissAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAppStopped();
                // applications is checked only after onAppStopped has run.
                if (applications.isEmpty()) {
                    // appearAnim is replaced by the reversed fade, so the blades disappear and the
                    // spin stops only when that fade ends.
                    appearAnim = appearAnimation(true);
                    appearAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cancelling an AnimatorSet also fires its onAnimationEnd, so the
                            // listener in bladeRotation hides the halo before lastAppStopped runs.
                            bladeAnim.cancel();
                            lastAppStopped();
                        }
                    });
                    imgApps.setVisibility(View.GONE);
                    appearAnim.start();
                } else {
                    appAppearAnimation = createAppAppearAnimation();
                    appAppearAnimation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            setAppImageDrawable();
                            // The disappear animation left imgApps at alpha 0, so alpha is reset
                            // before the new icon scales in.
                            imgApps.setAlpha(1f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The counter is updated only after the icon is fully shown, then the
                            // settings screen opens for the same last entry whose icon was just
                            // set.
                            tvAppCount.setText("Freeing Up " + (size - index) + "/" + size);
                            startActivity(AccessibilityUtils.getAppSettingsIntent(applications.get(applications.size() - 1).getPackageName()));
                        }
                    });
                    appAppearAnimation.start();
                }
            }
        });
        appDismissAnimation.start();
    }


    /**
     * Wraps the blade rotation in a set whose end hides the halo; that end comes either when the
     * rotation's repeats run out or when the set is cancelled.
     */
    private Animator bladeRotation() {
        AnimatorSet objectSet = new AnimatorSet();
        Animator objectAnimator = AnimationFactory.rotateInfinity(bladesView, RazorAnimationsFragment.REPEATE_COUNT,
                RazorAnimationsFragment.ROTATE_START,
                RazorAnimationsFragment.ROTATE_FINISH,
                AnimationFactory.ROTATE_DURATION);
        objectSet.playTogether(objectAnimator);
        objectSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                haloView.setVisibility(View.INVISIBLE);
            }
        });
        return objectSet;
    }


    /**
     * Scales imgApps from 0 to full size on both axes together over 300 ms, slowing toward the
     * end.
     */
    private Animator createAppAppearAnimation() {
        Interpolator mInterpolator = new DecelerateInterpolator(1.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator objectAnimatorX = ObjectAnimator.ofFloat(imgApps, View.SCALE_X, 0F, 1f);
        objectAnimatorX.setDuration(300);
        objectAnimatorX.setInterpolator(mInterpolator);
        Animator objectAnimatorY = ObjectAnimator.ofFloat(imgApps, View.SCALE_Y, 0F, 1f);
        objectAnimatorY.setDuration(300);
        objectAnimatorY.setInterpolator(mInterpolator);
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        return animatorSet;
    }

    /**
     * Fades imgApps from 1 to 0 over 500 ms, speeding up toward the end.
     */
    private Animator createAppDisappearAnimation() {
        Interpolator mInterpolator = new AccelerateInterpolator(1.2f);
        Animator objectAnimator = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 1F, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(mInterpolator);
        return objectAnimator;
    }

    public class BoosterBinder extends Binder {
        public CleanCacheService getService() {
            return CleanCacheService.this;
        }
    }
}
