/*
 * Plays the boost animation around the inherited force-stop flow, taking apps from the end of the
 * inherited applications list. onCreate inflates and binds the layout and builds the blade
 * fade-in, and boostSetup starts it. Each onAppStopReceived fades the current icon out, then
 * either shows the next app and opens its settings screen, or, once the list is empty, fades the
 * blades out and calls lastAppStopped. Bound clients reach the instance through BoosterBinder.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.com.accessibilitycorelib.AccessibilityUtils;
import cleaner.com.accessibilitycorelib.ForceStopService;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.RazorAnimationsFragment;

public class BoosterService extends ForceStopService {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.img_apps)
    protected ImageView imgApps;
    @BindView(R.id.blade_layout)
    protected FrameLayout bladeLayout;
    @BindView(R.id.blades_view)
    protected ImageView bladesView;
    @BindView(R.id.img_halo)
    protected ImageView haloView;
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.rl_back)
    protected RelativeLayout rlBack;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;

    private Animator appearAnim;
    private Animator bladeAnim;
    private Animator appAppearAnimation;
    /**
     * Returned by onBind; getService gives back this same instance, so clients in the process call
     * its methods directly.
     */
    private final IBinder iBinder = new BoosterBinder();

    public class BoosterBinder extends Binder {
        public BoosterService getService() {
            return BoosterService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with no parent; the ButterKnife.bind call that follows fills the @BindView
        // fields, so those fields are null until it runs.
        view = LayoutInflater.from(this).inflate(R.layout.fragment_speed_up_animations, null);
        ButterKnife.bind(this, view);
        initUiParams(view);
        // Top padding is 25 dp rounded up to pixels, e.g. density 2.75 gives ceil(68.75) = 69 px.
        int statusBarHeightSystem = (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
        root.setPadding(0, statusBarHeightSystem, 0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so each view takes its wanted size while it is
        // not yet in a window.
        bladeLayout.measure(0, 0);
        root.measure(0, 0);
        bladesView.measure(0, 0);
        imgApps.measure(0, 0);
        appearAnim = appearAnimation(false);
        appearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                bladeLayout.setVisibility(View.VISIBLE);
                bladesView.setVisibility(View.VISIBLE);
                haloView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Only after the blades have faded in do the icon, the endless spin and the icon
                // scale-in start; bladeAnim is first assigned here, and the later cancel needs it.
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
        Animator disappearAnimation = createAppDisappearAnimation();
        disappearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                onAppStopped();
                if (applications.isEmpty()) {
                    // With no apps left, the blade layout fades from 1 to 0 and the icon is
                    // hidden; only after that fade ends is the spin cancelled and lastAppStopped
                    // called.
                    appearAnim = appearAnimation(true);
                    appearAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // Cancelling the set also fires its onAnimationEnd, which hides the
                            // halo.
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
                        public void onAnimationStart(final Animator animation) {
                            setAppImageDrawable();
                            // The fade-out left the icon at alpha 0, so it is reset to 1 as the
                            // next app's icon scales in.
                            imgApps.setAlpha(1f);
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // The counter reads size minus index over size, e.g. size 5 and index
                            // 2 give "Freeing Up 3/5".
                            tvAppCount.setText("Freeing Up " + (size - index) + "/" + size);
                            // Opens the settings screen of the app now at the end of the list, the
                            // same app whose icon is shown.
                            Intent intent = AccessibilityUtils.getAppSettingsIntent(applications.get(applications.size() - 1).getPackageName());
                            startActivity(intent);
                        }
                    });
                    appAppearAnimation.start();
                }
            }
        });
        disappearAnimation.start();
    }

    @Override
    protected void boostSetup() {
        // Shows the last app's icon, starts the blade fade-in, and fades both labels in over 100
        // ms; the total-size label starts empty.
        setAppImageDrawable();
        appearAnim.start();
        tvAppCount.setVisibility(View.VISIBLE);
        tvAppsTotalSize.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0f, 1f).setDuration(100).start();
        ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0f, 1f).setDuration(100).start();
        tvAppsTotalSize.setText("");
        tvAppCount.setText("Freeing Up " + (size - index) + "/" + size);
    }

    private Animator appearAnimation(final boolean reverse) {
        float startValue = 0f;
        float endValue = 1f;
        // reverse swaps the ends, so the same 1000 ms alpha animation fades the blade layout out
        // instead of in.
        if (reverse) {
            startValue = 1f;
            endValue = 0f;
        }
        Animator anim = ObjectAnimator.ofFloat(bladeLayout, View.ALPHA, startValue, endValue);
        anim.setDuration(1000);
        return anim;
    }


    @Override
    protected void setAppImageDrawable() {
        // Precondition: applications is not empty, since its last element is read. A package that
        // can no longer be found gets the platform's default app icon.
        try {
            Drawable icon = imgApps.getContext().getPackageManager()
                    .getApplicationIcon(applications.get(applications.size() - 1).getPackageName());
            imgApps.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
    }


    private Animator bladeRotation() {
        AnimatorSet set = new AnimatorSet();
        // The set wraps the single rotation so its end listener can hide the halo, whether the
        // spin finishes or is cancelled.
        Animator rotation = AnimationFactory.rotateInfinity(bladesView, RazorAnimationsFragment.REPEATE_COUNT, RazorAnimationsFragment.ROTATE_START, RazorAnimationsFragment.ROTATE_FINISH, AnimationFactory.ROTATE_DURATION);
        set.playTogether(rotation);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                haloView.setVisibility(View.INVISIBLE);
            }
        });
        return set;
    }

    private Animator createAppAppearAnimation() {
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.2f);
        AnimatorSet set = new AnimatorSet();
        Animator anim1 = ObjectAnimator.ofFloat(imgApps, View.SCALE_X, 0, 1);
        anim1.setDuration(300);
        anim1.setInterpolator(interpolator);
        Animator anim2 = ObjectAnimator.ofFloat(imgApps, View.SCALE_Y, 0, 1);
        anim2.setDuration(300);
        anim2.setInterpolator(interpolator);
        set.playTogether(anim1, anim2);
        return set;
    }

    private Animator createAppDisappearAnimation() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);
        Animator anim = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 1, 0);
        anim.setDuration(500);
        anim.setInterpolator(interpolator);
        return anim;
    }

}
