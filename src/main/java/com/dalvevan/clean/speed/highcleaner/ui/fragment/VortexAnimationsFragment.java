/*
 * Plays a cleaning animation: two vortex images fade in, then an app icon fades in and drops past
 * the bottom vortex once for each app in the list, with a counter and a size label, then the
 * vortex fades out and a result screen replaces the fragment. The app list and size arrive through
 * the bundle from newInstance and are read in onCreate. onCreateView records the icon's start and
 * end offsets, and onStart builds the chain and starts it. vortexAnimation holds the running set.
 * back() and onDetach remove its listeners before cancelling, so no follow-up step or fragment
 * replace fires.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class VortexAnimationsFragment extends BaseFragment {

    @BindView(R.id.root)
    protected RelativeLayout root;

    @BindView(R.id.vortex_layout)
    protected RelativeLayout vortexLayout;

    @BindView(R.id.vortex_top)
    protected ImageView vortextTop;

    @BindView(R.id.vortex_bottom)
    protected ImageView vortexBottom;

    @BindView(R.id.img_apps)
    protected ImageView imgApps;

    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;

    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;

    private AnimatorSet vortexAnimation;

    private float imgStartPos;

    private float imgEndPos;

    private List<PackageInfo> mApps;
    /**
     * Total passed under the key "str1" and shown formatted; 0 blanks the size label.
     */
    long size = 0;

    @OnClick(R.id.rl_back)
    protected void back() {
        // AnimatorSet.cancel() also calls onAnimationEnd on listeners. Removing them first keeps
        // the fade-in's end listener from starting the fade-out and the fragment replace after
        // leaving.
        if (vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }
        getFragmentManager().popBackStack();
    }

    public static VortexAnimationsFragment newInstance(List<PackageInfo> apps,long size) {
        Bundle args = new Bundle();
        // With a null list neither key is stored, so onCreate leaves mApps null and size 0, and
        // onStart falls back to demo apps.
        if (apps != null) {
            args.putParcelableArrayList("apps", new ArrayList<>(apps));
            args.putLong("str1",size);
        }

        VortexAnimationsFragment fragment = new VortexAnimationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // newInstance always sets a bundle, so this only triggers for instances created without
        // it.
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }

        if (args.containsKey("apps")) {
            mApps = args.getParcelableArrayList("apps");
            size = args.getLong("str1");
        }
    }

    /**
     * Fills the list with placeholder apps when none were passed in.
     */
    private void demoApps() {
        // Three entries named App0 to App2; if a name does not resolve to an installed package,
        // the icon listener shows the default app icon.
        mApps = new ArrayList<>();

        PackageInfo packageInfo;

        for (int i = 0; i < 3; i++) {
            packageInfo = new PackageInfo();
            packageInfo.packageName = new StringBuilder().append("App").append(i).toString();
            mApps.add(packageInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vortex_layout, container, false);
        ButterKnife.bind(this, v);

        // measure(0, 0) passes an UNSPECIFIED spec, so each view reports its preferred size before
        // any layout has run.
        imgApps.measure(0, 0);
        vortexBottom.measure(0, 0);
        vortextTop.measure(0, 0);

        imgStartPos = imgApps.getY();
        // The bottom vortex's Y plus both heights places the icon fully below the vortex. For
        // example, Y 0 with heights 80 and 48 gives 128. It is used as a TRANSLATION_Y offset, not
        // an absolute Y.
        imgEndPos = vortexBottom.getY() + vortexBottom.getMeasuredHeight() + imgApps.getMeasuredHeight();

        return v;
    }

    @Override
    public void onStart() {
        // Filling before the chain is built gives createAppCleanAnimation at least one entry.
        if (mApps == null || mApps.isEmpty()) {
            demoApps();
        }
        super.onStart();
        // A run still going from an earlier start is cancelled first, as in back().
        if (vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }
        // false selects the fade-in chain, whose end listener starts the fade-out.
        vortexAnimation = getVortexAnimation(false);
        vortexAnimation.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same cancel as back(), for when the fragment leaves by another route.
        if (vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }

    }

    private AnimatorSet getVortexAnimation(boolean fadeOut) {
        // false fades the vortex from 0 to 1 with an accelerating curve; true fades it from 1 to 0
        // with a decelerating curve.
        float fromValue = fadeOut ? 1.0f : 0.0f;
        float targetValue = fadeOut ? 0.0f : 1.0f;
        BaseInterpolator INTERPOLATOR = null;

        if (!fadeOut)
            INTERPOLATOR = new AccelerateInterpolator(0.75f);
        else {
            fromValue = 1.0f;
            targetValue = 0.0f;
            INTERPOLATOR = new DecelerateInterpolator(0.75f);
        }

        AnimatorSet vortexAnimationSet = new AnimatorSet();

        // Both vortex images share one 400 ms alpha animation shape and run together.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(vortextTop, View.ALPHA, fromValue, targetValue);
        alphaAnimation.setDuration(400l);
        alphaAnimation.setInterpolator(INTERPOLATOR);

        ObjectAnimator alphaAnimation1 = ObjectAnimator.ofFloat(vortexBottom, View.ALPHA, fromValue, targetValue);
        alphaAnimation1.setDuration(400l);
        alphaAnimation1.setInterpolator(INTERPOLATOR);

        vortexAnimationSet.playTogether(alphaAnimation, alphaAnimation1);

        AnimatorSet set = new AnimatorSet();
        if (!fadeOut) {
            // The vortex fade-in runs first, then the per-app sets. On end, the icon is hidden and
            // vortexAnimation is replaced by the fade-out set, so a later cancel stops the step
            // that is actually running.
            set.playSequentially(vortexAnimationSet, createAppCleanAnimation());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    vortextTop.setVisibility(View.VISIBLE);
                    vortexBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imgApps.setVisibility(View.GONE);
                    vortexAnimation = getVortexAnimation(true);
                    vortexAnimation.start();
                }
            });
        } else {
            set.play(vortexAnimationSet);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Builds the result screen from the two strings formatMemSizeMas returns for
                    // size, through the BaseFragment helper doStateLossTransaction.
                    doStateLossTransaction(()-> {
                        String[] result = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                        replaceFragment(ResultFragment.newInstance("Clean", result[0], result[1], false));
                    });
                }
            });
        }


        return set;
    }

    /**
     * Each app adds a 200 ms fade plus a 300 ms delay and a 300 ms drop, about 800 ms in all;
     * three demo apps take about 2.4 s after the 400 ms vortex fade-in.
     * AnimatorSet.setInterpolator applies the 1.8 accelerate curve to all child animations.
     */
    private Animator createAppCleanAnimation() {
        List<Animator> list = new ArrayList<>();

        AnimatorSet appCleanAnimationSet = new AnimatorSet();

        // An empty list leaves the set with no children, so the fade-out follows the vortex
        // fade-in directly.
        if (mApps == null || mApps.isEmpty()) {
        } else {
            AnimatorSet set1;
            for (final PackageInfo app : mApps) {
                set1 = new AnimatorSet();
                AccelerateInterpolator INTERPOLATOR = new AccelerateInterpolator(1.2f);
                ObjectAnimator apply1 = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0f, 1f).setDuration(200);

                ObjectAnimator appCleanAnimation = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgStartPos, imgEndPos);
                appCleanAnimation.setStartDelay(300);
                appCleanAnimation.setDuration(300);
                appCleanAnimation.setInterpolator(INTERPOLATOR);

                set1.playSequentially(apply1, appCleanAnimation);
                set1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Alpha is reset before the icon is shown so it does not flash at full
                        // opacity before the fade starts.
                        imgApps.setAlpha(0f);
                        imgApps.setVisibility(View.VISIBLE);

                        try {
                            Drawable icon = imgApps.getContext().getPackageManager().
                                    getApplicationIcon(app.packageName);
                            imgApps.setImageDrawable(icon);
                        } catch (PackageManager.NameNotFoundException e) {
                            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                        }

                        // indexOf gives the position, so the second of three apps shows "Freeing
                        // Up 2/3". Equal entries report the first match's position.
                        tvAppCount.setText(new StringBuilder().append("Freeing Up ").
                                append(mApps.indexOf(app) + 1).append('/').append(mApps.size()));
                        // The label shows the overall total for every app, not a size per app.
                        if (size==0){
                            tvAppsTotalSize.setText("");
                        }else {
                            tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the drop offset so the icon returns to its laid-out spot between
                        // apps.
                        imgApps.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                list.add(set1);
            }
        }

        appCleanAnimationSet.setInterpolator(new AccelerateInterpolator(1.8f));
        appCleanAnimationSet.playSequentially(list);

        appCleanAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Nothing to count, so the labels stay as they are.
                if (mApps == null || mApps.isEmpty()) {
                    return;
                }
                tvAppCount.setVisibility(View.VISIBLE);
                tvAppsTotalSize.setVisibility(View.VISIBLE);
                tvAppCount.setText(new StringBuilder().append("Freeing Up 1/").append(mApps.size()));
                if (size==0){
                    tvAppsTotalSize.setText("");
                }else {
                    tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                }
                // These fades are started separately and are not children of the set, so
                // cancelling vortexAnimation does not stop them.
                ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0f, 1f).setDuration(100).start();
                ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0f, 1f).setDuration(100).start();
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
        });

        return appCleanAnimationSet;
    }

}
