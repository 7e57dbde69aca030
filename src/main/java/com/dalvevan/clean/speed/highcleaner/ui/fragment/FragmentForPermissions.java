/*
 * Shows a screen asking for three system grants (usage access, drawing over other apps, and an
 * accessibility service) and returns to MainFragment once all three are held. The grant buttons
 * only open the matching Settings page. Each onResume re-checks all three, hides the row of every
 * grant found and sets a flag for it, so the result of a trip to Settings is noticed on return. On
 * view creation it shows available and total RAM and a version label, then builds an ad list that
 * starts off screen and slides up.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.ResultInfoAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.facebook.ads.NativeAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FragmentForPermissions extends BaseFragment {



    /**
     * Stores the text under "str1", which onCreate reads back into resultTitle.
     */
    public static FragmentForPermissions newInstance(String permission) {
        Bundle args = new Bundle();
        args.putString("str1", permission);
        FragmentForPermissions fragment = new FragmentForPermissions();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fields are package-visible because FragmentForPermissions_ViewBinding assigns them directly
     * from the same package; making them private would stop that code compiling.
     */
    @BindView(R.id.tv_ram) protected TextView tvRam;

    @BindView(R.id.version) TextView versionDetected;
    @BindView(R.id.permissions1) RelativeLayout permissionLayout1;
    @BindView(R.id.permissions2) RelativeLayout permissionLayout2;
    @BindView(R.id.permissions3) RelativeLayout permissionLayout3;

    /**
     * Each flag is only ever set to true, in onResume, so a grant seen once keeps counting for the
     * life of this instance.
     */
    private boolean usageGranted;
    private boolean overlayGranted;
    private boolean accessibilityGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both the no-arguments case and the missing-key case end in the same fragment manager
        // call, and resultTitle is then left unset.
        if (args != null) {
            if (args.containsKey("str1")) {
                resultTitle = args.getString("str1");
            }else {
                getFragmentManager().popBackStack();
            }
        }else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * The binding class attaches this to R.id.rl_back, and onResume also calls it. It replaces the
     * whole main_fragment container with a new MainFragment rather than popping the back stack.
     */
    @OnClick
    protected void back() {
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_permissions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        long availableMemory = getRamManager().getAvailableMemory();
        long totalMemory = getRamManager().getTotalMemory();
        String formattedAvailableRAM = DeviceMemoryInfo.formatMemSize(availableMemory, 1, "");
        String formattedTotalRAM = DeviceMemoryInfo.formatMemSize(totalMemory, 1, "");
        // Shows free memory over total memory as one "available/total" string.
        tvRam.setText(formattedAvailableRAM + "/" + formattedTotalRAM);

        // Only API 23 (6), 24–25 (7) and 26–27 (8) get a label; any other level keeps the text
        // from the layout.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.M:
                versionDetected.setText(" "+ "6" + " Detected");
                break;

            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                versionDetected.setText(" "+ "7"  + " Detected");
                break;

            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                versionDetected.setText(" "+ "8"  + " Detected");
                break;

            default:
        }
        initAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // This runs on first display and again each time the user comes back from a Settings page,
        // which is how new grants are picked up. When all three flags are true it leaves the
        // screen through back().
        super.onResume();
        if (isGrantedUsageStatsPermission()){
            permissionLayout1.setVisibility(View.GONE);
            usageGranted = true;
        }
        if (isGrantedOverlayPermission()){
            permissionLayout2.setVisibility(View.GONE);
            overlayGranted = true;
        }
        if (isGrantedAccessibilityServicePermission()) {
            permissionLayout3.setVisibility(View.GONE);
            accessibilityGranted = true;
        }
        if (usageGranted && overlayGranted && accessibilityGranted) {
            back();
        }
    }

    @OnClick void grantAccess1() {
        // FLAG_ACTIVITY_NO_HISTORY drops the Settings page once the user leaves it. The grant is
        // read by the re-check in onResume, not through request code 1.
        Intent settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(settings, 1);
    }

    @OnClick void  grantAccess2() {
        // The package URI opens the overlay page for this app directly instead of the full app
        // list.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())));
    }

    @OnClick void grantAccess3() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }



    /**
     * Duration in milliseconds of the ad panel's slide-up in doSlideAd.
     */
    private static final long SLIDE_DURATION = 1200;

    @BindView(R.id.rl_boost)
    protected RelativeLayout rlBoost;
    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;
    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;
    private ResultInfoAdapter mResultInfoAdapter;
    /**
     * Holds the ad subscription. onPause and onDetach call clear() rather than dispose(), so a
     * late ad result is dropped while the container can still accept a later loadAd.
     */
    private CompositeDisposable disposable = new CompositeDisposable();



    /**
     * Fetches a Facebook native ad. Success passes it to setupAd, and failure calls setupAd(null),
     * so either way the list still gets its AdMob entry.
     */
    private void loadAd() {
        disposable.add(AdManager.getInstance(getContext()).loadFbAd(null).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(nativeAd -> setupAd(nativeAd), throwable -> setupAd(null)));
    }

    /**
     * Sets the adapter to permission mode and makes a click on an entry open that entry's link.
     * setupAd(null) then shows the AdMob row at once, without waiting for any ad.
     */
    private void initAd() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAd.setLayoutManager(linearLayoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        mResultInfoAdapter.setFlagForPermission(true);
        mResultInfoAdapter.setOnAppClickListener(appInfo -> {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            // Checking resolveActivity first avoids ActivityNotFoundException when no installed
            // app can open the link; a toast is shown instead.
            if (launchBrowser.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(launchBrowser);
            } else {
                Toast.makeText(getActivity(), "No Intent available to handle action",
                        Toast.LENGTH_LONG).show();
            }
        });
        rvAd.setAdapter(mResultInfoAdapter);
        setupAd(null);
    }

    private void init() {
        doSlideAd();
    }

    private void setupAd(NativeAd internalNativeAd) {
        // A null context means the fragment is detached, for example when an ad result arrives
        // after leaving, so touching views or resources would fail.
        if (getContext() == null){
            return;
        }
        // The list is built fresh each time. With null or an unloaded ad it holds one AdMob entry;
        // with a loaded Facebook ad it holds two, the Facebook ad first.
        List<AppInfo> appInfos = new ArrayList<>();
        if (internalNativeAd != null) {
            AppInfo ad1 = new AppInfo();
            ad1.nativeAd = internalNativeAd;
            if (ad1.nativeAd.isAdLoaded()) {
                appInfos.add(ad1);
            }
        }
        AppInfo ad2 = new AppInfo();
        ad2.isAdmob = true;
        appInfos.add(ad2);
        mResultInfoAdapter.setAppInfos(appInfos);
        mResultInfoAdapter.notifyDataSetChanged();
        // Pushes the panel one full display height down, off screen, so the slide in doSlideAd
        // starts from below.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        init();
    }

    private void doSlideAd() {
        // The slide starts after 500 ms and accelerates over SLIDE_DURATION. Its end listener
        // returns early when the fragment is no longer added.
        ObjectAnimator slideUp = AnimationFactory.slideUp(llAds, PlatformHelper.getDisplayHeight(getContext()), SLIDE_DURATION);
        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.setStartDelay(500);
        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }

            }
        });
        slideUp.start();
    }

    private boolean isGrantedAccessibilityServicePermission(){
        if (Utils.checkIsAccessibilitySet(getContext())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isGrantedOverlayPermission(){
        // Below API 23 the overlay grant comes with install, so the row counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {

            return false;
        } else {

            return true;
        }
    }

    private boolean isGrantedUsageStatsPermission(){
        // Usage access exists from API 21 (Lollipop) on, as the home's check assumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasUsageStatsPermission(getActivity())) {

            return false;
        } else {
            // Below Lollipop this returns true, so the usage row is hidden there.
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        boolean granted;
        // With the default mode the result depends on the manifest permission
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return granted;
    }

    @Override public void onPause() {
        super.onPause();
        // Drops any pending ad result so setupAd doesn't run while the screen is hidden.
        disposable.clear();
    }

    @Override public void onDetach() {
        super.onDetach();
        disposable.clear();
    }
}
