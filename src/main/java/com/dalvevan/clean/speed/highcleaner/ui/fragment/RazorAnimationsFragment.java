/*
 * Plays a two-phase cleaning animation over a list of apps, then replaces itself with a result
 * screen. newInstance packs the apps, an amount and a clean-or-boost flag into arguments, and
 * onCreate reads them back. onStart builds the fade-in phase: the blade layout fades in, the
 * blades rotate, and each app's icon pops up and fades out in turn beside a running count. When
 * that phase ends it starts the fade-out phase, and the end of that phase opens ResultFragment.
 * The running phase is kept in animatorSet; back(), onDetach() and onStart() remove its listeners
 * before cancelling it, so no end callback moves the chain forward.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class RazorAnimationsFragment extends BaseFragment {



    /**
     * Rotation bounds in degrees, passed with a 1000 ms duration to
     * AnimationFactory.rotateInfinity in bladeRotation.
     */
    public static final int ROTATE_FINISH = 360;
    public static final int ROTATE_START = 0;
    /**
     * -1 is the value ValueAnimator uses for INFINITE; it is passed to rotateInfinity as its
     * second argument.
     */
    public static int REPEATE_COUNT = -1;
    /**
     * Amount shown by the size label and passed, formatted, to the result screen. It stays 0
     * unless arguments with apps were given, and 0 blanks the label.
     */
    long size = 0;
    /**
     * Whether clean or boost
     */
    boolean isClean;

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.img_apps)
    protected ImageView imgApps;
    @BindView(R.id.blade_layout)
    protected FrameLayout bladeLayout;
    @BindView(R.id.blades_view)
    protected ImageView bladesView;
    @BindView(R.id.tv_optimize)
    protected TextView tvType;
    @BindView(R.id.img_halo)
    protected ImageView haloView;
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;

    /**
     * Apps whose icons are shown in turn. It comes from the arguments, or gets three placeholder
     * entries if it is null or empty at onStart.
     */
    private List<PackageInfo> mApps;

    /**
     * The phase now running; it is replaced when the fade-in phase hands over to the fade-out
     * phase.
     */
    private AnimatorSet animatorSet;

    /**
     * The generated binding attaches this to the rl_back view. Listeners are removed before cancel
     * because cancelling an AnimatorSet still delivers onAnimationEnd, which would otherwise start
     * the fade-out phase or open the result screen after the user has left.
     */
    @OnClick
    protected void back() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        getFragmentManager().popBackStack();
    }


    /**
     * Size and flag are stored only when apps is non-null, so a null list gives size 0 and boost
     * mode. The list is copied into an ArrayList because putParcelableArrayList requires one.
     */
    public static RazorAnimationsFragment newInstance(List<PackageInfo> apps, long size, boolean isclean) {
        Bundle args = new Bundle();
        if (apps != null) {
            args.putParcelableArrayList("apps", new ArrayList<>(apps));
            args.putLong("str1", size);
            args.putBoolean("clean", isclean);
        }
        RazorAnimationsFragment fragment = new RazorAnimationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made by newInstance always has arguments; one without them leaves at once.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (bundle.containsKey("apps")) {
            mApps = bundle.getParcelableArrayList("apps");
            size = bundle.getLong("str1");
            isClean = bundle.getBoolean("clean");
        }
    }

    /**
     * Gives the animation three entries named App0, App1 and App2 when none were passed.
     */
    private void demoApps() {
        mApps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PackageInfo appModel = new PackageInfo();
            appModel.packageName = "App" + i;
            mApps.add(appModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_up_animations, container, false);
        ButterKnife.bind(this, view);
        // isClean is already set here, because onCreate runs before onCreateView.
        tvType.setText(isClean ? "Cache junk" : "Speed Up");
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        //use demo apps when none were passed
        if (mApps == null || mApps.isEmpty())
            demoApps();
        // A new forward phase is built on every onStart and stored so it can be cancelled. A chain
        // still running from an earlier start is cancelled first, as in back().
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSet = appearAnimation(false);
        animatorSet.start();

    }


    /**
     * Create icon animation for each app
     */
    private Animator createAppCleanAnimation() {
        // Builds one child set per app and plays the children in order. All of them share the
        // single imgApps view, so each child sets its own icon when it starts.
        List<Animator> animatorAppIcons = new ArrayList<>();
        AnimatorSet animatorSet;
        animatorSet = new AnimatorSet();
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);
        if (mApps != null && !mApps.isEmpty()) {
            for (PackageInfo app : mApps) {
                // Each app takes about 1000 ms: a 300 ms scale-up, then a fade-out delayed 300 ms
                // that lasts 400 ms. Three apps therefore take about 3000 ms.
                AnimatorSet animatorSetIcon = new AnimatorSet();
                AnimatorSet animatorSetPearScale = new AnimatorSet();
                //create increase size animation
                ObjectAnimator pearScaleX = ObjectAnimator.ofFloat(imgApps, View.SCALE_X, 0.0f, 1.0f);
                pearScaleX.setDuration(300);
                pearScaleX.setInterpolator(accelerateInterpolator);
                ObjectAnimator pearScaleY = ObjectAnimator.ofFloat(imgApps, View.SCALE_Y, 0.0f, 1.0f);
                pearScaleY.setDuration(300);
                pearScaleY.setInterpolator(accelerateInterpolator);
                animatorSetPearScale.playTogether(pearScaleX, pearScaleY);

                //create fade out animation
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 1.0f, 0.0f);
                fadeOut.setStartDelay(300);
                fadeOut.setDuration(400);
                fadeOut.setInterpolator(accelerateInterpolator);
                animatorSetIcon.playSequentially(animatorSetPearScale, fadeOut);
                // when start set image icon and update app count
                animatorSetIcon.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        try {
                            Drawable drawable = imgApps.getContext().getPackageManager().getApplicationIcon(app.packageName);
                            imgApps.setImageDrawable(drawable);
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the package manager cannot find the package, the platform's
                            // default app icon is shown.
                            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                        }
                        // Opacity is restored because the previous app's fade-out left the view at
                        // alpha 0, and the scale-up does not change alpha.
                        imgApps.setAlpha(1.0f);
                        // indexOf returns the first equal entry and is shown 1-based. With 3 apps
                        // the label reads 1/3, then 2/3, then 3/3.
                        tvAppCount.setText("Freeing Up " + (mApps.indexOf(app) + 1) + "/" + mApps.size());
                        if (size == 0) {
                            tvAppsTotalSize.setText("");
                        } else
                            tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size,
                                    1, ""));
                    }

                });
                animatorAppIcons.add(animatorSetIcon);
            }
        }

        //clean app accelerate
        animatorSet.setInterpolator(new AccelerateInterpolator(1.8f));
        animatorSet.playSequentially(animatorAppIcons);
        //when start show app count and app size
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With an empty list the set has no children and there is nothing to count.
                if (mApps == null || mApps.isEmpty())
                    return;
                tvAppCount.setVisibility(View.VISIBLE);
                tvAppsTotalSize.setVisibility(View.VISIBLE);
                tvAppCount.setText("Freeing Up 1" + "/" + mApps.size());
                if (size == 0) {
                    tvAppsTotalSize.setText("");
                } else
                    tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size,
                            1, ""));
                // These fades are started on their own and are not part of animatorSet, so
                // cancelling it does not stop them.
                ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0.0f, 1.0f).
                        setDuration(100).start();
                ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0.0f, 1.0f).
                        setDuration(100).start();
            }
        });
        return animatorSet;
    }


    /**
     * Create appear animation
     */
    private AnimatorSet appearAnimation(boolean fadeOut) {
        AnimatorSet appearAnimator = new AnimatorSet();
        // With fadeOut true the blade layout goes from opaque to transparent; with false it goes
        // the other way. Both take 1000 ms.
        float startAlpha = fadeOut ? 1.0f : 0.0f;
        float endAlpha = fadeOut ? 0.0f : 1.0f;
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(bladeLayout, View.ALPHA, startAlpha, endAlpha);
        alpha1.setDuration(1000);
        alpha1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bladeLayout.setVisibility(View.VISIBLE);
                bladesView.setVisibility(View.VISIBLE);
                haloView.setVisibility(View.VISIBLE);
            }

        });
        if (!fadeOut) {
            AnimatorSet alpha2 = new AnimatorSet();
            Animator rotationAnimator = bladeRotation();
            Animator appCleanAnimator = createAppCleanAnimation();
            appCleanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgApps.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The rotation is ended when the last icon finishes. alpha2 completes only
                    // after both of its children end, so this is what lets the fade-in phase reach
                    // its end listener.
                    rotationAnimator.end();
                }
            });
            alpha2.playTogether(rotationAnimator, appCleanAnimator);

            appearAnimator.playSequentially(alpha1, alpha2);
            appearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The app icon is hidden before the blades fade out.
                    imgApps.setVisibility(View.GONE);
                    // The fade-in phase ends by building and starting the fade-out phase. It is
                    // stored in animatorSet so that back() and onDetach() cancel whichever phase
                    // is running. The fadeOut branch never starts another phase, so this chain
                    // runs exactly twice.
                    animatorSet = appearAnimation(true);
                    animatorSet.start();
                }
            });
        } else {

            appearAnimator.play(alpha1);
            appearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs after the blades have faded out. The first two elements of the array
                    // from formatMemSizeMas are passed to ResultFragment, together with the clean
                    // or boost title.
                    doStateLossTransaction(()->{
                        String[] progressFormat = DeviceMemoryInfo.formatMemSizeMas(size,
                                1);
                        replaceFragment(ResultFragment.newInstance(isClean ? getString(R.string.clean) :
                                        getString(R.string.boost),
                                progressFormat[0], progressFormat[1],false));
                    });

                }
            });
        }
        return appearAnimator;

    }

    /**
     * Create rotate animation
     */
    private Animator bladeRotation() {
        // Wrapping the rotation in a set gives it one end callback, which hides the halo when the
        // app-clean listener ends the rotation.
        AnimatorSet bladeRotationAnimatorSet = new AnimatorSet();
        Animator bladeRotationAnimator = AnimationFactory.rotateInfinity(bladesView, REPEATE_COUNT, ROTATE_START, ROTATE_FINISH, 1000);
        bladeRotationAnimatorSet.playTogether(bladeRotationAnimator);
        bladeRotationAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                haloView.setVisibility(View.INVISIBLE);
            }
        });

        return bladeRotationAnimatorSet;
    }


}
