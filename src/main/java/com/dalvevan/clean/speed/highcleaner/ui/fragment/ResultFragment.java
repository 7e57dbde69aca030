/*
 * Shows the result screen after a boost or clean run. Arguments built by newInstance carry a
 * title, a size and a size unit, and onViewCreated picks the boost panel or the clean panel by
 * comparing the title with string resources. The chosen panel is stored in resultContainer, and
 * the permission check then shows either that panel or a card asking for the overlay permission.
 * The card's button first opens the system overlay settings; once the permission is held, the
 * button replaces this screen with the matching boost or clean screen. An ad list is filled
 * asynchronously from AdManager and slides up from below the screen, and pending ad loads are
 * dropped in onPause.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalvevan.clean.speed.highcleaner.helper.ImportantPermission;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.ResultInfoAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.facebook.ads.NativeAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends BaseFragment {

    /**
     * Argument key for whether the overlay permission card may be shown while the permission is
     * missing; onCreate reads it with a default of true.
     */
    public static final String KEY_ASK_PERMISSION = "ask_permission";
    private static final long SLIDE_DURATION = 1200L;

    /**
     * Bound fields are not private because the generated ResultFragment_ViewBinding class in the
     * same package assigns them directly.
     */
    @BindView(R.id.rl_boost)
    protected RelativeLayout rlBoost;
    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_string_3)
    protected TextView tv_string_3;
    @BindView(R.id.tv_string_4)
    protected TextView tv_string_4;
    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;
    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;
    @BindView(R.id.ll_text)
    protected LinearLayout llText;
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.tv_ram)
    protected TextView tvRam;
    @BindView(R.id.tv_sign_cache)
    protected TextView tvSignCache;
    @BindView(R.id.tv_size_cache)
    protected TextView tvSizeCache;
    @BindView(R.id.rl_clean)
    protected RelativeLayout rlClean;

    @BindView(R.id.container_permission)
    protected ViewGroup permissionContainer;
    @BindView(R.id.txt_permission_title)
    protected TextView permissionTitleTV;
    @BindView(R.id.txt_permission_desc)
    protected TextView permissionDescTV;
    @BindView(R.id.btn_permission_grant)
    protected Button permissionGrantButton;
    @BindView(R.id.img_permission_icon)
    protected ImageView permissionIconIV;

    /**
     * Set to rlBoost by fillBoostUI or to rlClean by fillCleanUI; the visibility check toggles it,
     * and the grant button compares it by identity to choose the next screen.
     */
    protected ViewGroup resultContainer;
    private CompositeDisposable compositeDisposable  = new CompositeDisposable();

    /**
     * Becomes true after the first press of the grant button and is never reset, so on a second
     * press with the permission held the button navigates instead of reopening settings.
     */
    private boolean permissionGrantPressed;
    private ResultInfoAdapter mResultInfoAdapter;
    private boolean askPermission;
    /**
     * True between opening the overlay settings and the next onViewCreated, which logs whether the
     * permission was granted and clears the flag.
     */
    private boolean overlayDialogShown;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments, or without the "str1" title key, there is nothing to show, so the
        // fragment removes itself from the back stack.
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (args.containsKey("str1")) {
            resultTitle = args.getString("str1");
            resultSize = args.getString("str3");
            resultSizeUnit = args.getString("str4");
            // A missing flag counts as true, which matches the three-argument newInstance.
            askPermission = args.getBoolean(KEY_ASK_PERMISSION, true);
        } else {
            getFragmentManager().popBackStack();
            return;
        }
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    public static ResultFragment newInstance(String resultTitle, String resultSize, String resultSizeUnit) {
        // Delegates with askPermission true, so the permission card can appear while the overlay
        // permission is missing.
        return newInstance(resultTitle, resultSize, resultSizeUnit, true);
    }

    public static ResultFragment newInstance(String resultTitle, String resultSize, String resultSizeUnit, boolean askPermission) {

        final Bundle args = new Bundle();
        args.putString("str1", resultTitle);
        args.putString("str3", resultSize);
        args.putString("str4", resultSizeUnit);

        args.putBoolean(KEY_ASK_PERMISSION, askPermission);

        final ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The boost panel is chosen only when the title equals the R.string.boost text exactly,
        // and it also shows free RAM over total RAM, each formatted to one decimal place.
        if (resultTitle.equals(getString(R.string.boost))) {
            llText.setVisibility(View.GONE);
            rlClean.setVisibility(View.GONE);
            rlBoost.setVisibility(View.VISIBLE);

            tvSize.setText(resultSize);
            tvSign.setText(resultSizeUnit);

            long mAvailMem = getRamManager().getAvailableMemory();
            long mTotalMem = getRamManager().getTotalMemory();
            String availableRam = DeviceMemoryInfo.formatMemSize(mAvailMem, 1, "");
            String totalRam = DeviceMemoryInfo.formatMemSize(mTotalMem, 1, "");
            tvRam.setText(availableRam + "/" + totalRam);

            fillBoostUI();
        }

        // The clean panel is chosen for the R.string.clean text or for the literal "Junk Files";
        // the non-short-circuit | evaluates both comparisons, which gives the same result as ||
        // here.
        if (resultTitle.equals(getString(R.string.clean)) | resultTitle.equals("Junk Files")) {
            llText.setVisibility(View.GONE);
            rlClean.setVisibility(View.VISIBLE);
            rlBoost.setVisibility(View.GONE);

            tvSizeCache.setText(resultSize);
            tvSignCache.setText(resultSizeUnit);

            fillCleanUI();
        }

        if (overlayDialogShown) {
            if (ImportantPermission.OVERLAY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }
            overlayDialogShown = false;
        }

        // Must run after fillBoostUI or fillCleanUI, because it hides or shows resultContainer,
        // which those methods set.
        checkResultPermissionVisibility();

        // init creates mResultInfoAdapter, so it must run before loadAd, whose callback passes ads
        // to that adapter.
        init();

        loadAd();
    }

    private void fillCleanUI() {
        resultContainer = rlClean;

        // The "granted" texts are shown only after the user has pressed the button and the
        // permission is now held; otherwise the description embeds the size, e.g. "120" and "MB"
        // become "120 MB".
        if (permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            permissionTitleTV.setText(R.string.result_permission_title_cache_granted);
            permissionDescTV.setText(R.string.result_permission_desc_cache_granted);
            permissionGrantButton.setText(R.string.result_permission_grant_cache_granted);
        } else {
            permissionTitleTV.setText(R.string.result_permission_title_cache);
            permissionDescTV.setText(getString(R.string.result_permission_desc_cache, resultSize + " " + resultSizeUnit));
            permissionGrantButton.setText(R.string.result_permission_grant_cache);
        }
        permissionIconIV.setImageResource(R.mipmap.ic_launcher);
    }

    private void fillBoostUI() {
        resultContainer = rlBoost;

        if (permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            permissionTitleTV.setText(R.string.result_permission_title_boost_granted);
            permissionDescTV.setText(R.string.result_permission_desc_boost_granted);
            permissionGrantButton.setText(R.string.result_permission_grant_boost_granted);
        } else {
            permissionTitleTV.setText(R.string.result_permission_title_boost);
            permissionDescTV.setText(R.string.result_permission_desc_boost);
            permissionGrantButton.setText(R.string.result_permission_grant_boost);
        }
        permissionIconIV.setImageResource(R.mipmap.ic_launcher);
    }

    private void checkResultPermissionVisibility() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvAd.getLayoutParams();
        // The card is shown when the caller allowed asking and the permission is missing, or when
        // the permission is held after a button press, so the user can then continue. Example:
        // askPermission false and permission missing makes both conditions false, so the result
        // panel shows and the ad list sits 80dp from the top instead of 130dp.
        if ((askPermission && !ImportantPermission.OVERLAY.isGranted(getActivity()))
                || (ImportantPermission.OVERLAY.isGranted(getActivity()) && permissionGrantPressed)) {
            permissionContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
            layoutParams.topMargin = (int) PlatformHelper.convertDpToPixel(130, getActivity());
        } else {
            permissionContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            layoutParams.topMargin = (int) PlatformHelper.convertDpToPixel(80, getActivity());
        }
        rvAd.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.btn_permission_grant)
    protected void onPermissionGrantClicked() {

        // permissionGrantPressed is set only after this check, so the first press always opens the
        // settings screen, even if the permission is already held.
        if (permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            if (resultContainer == rlBoost) {
                replaceFragment(new SpeedUpFragment());
            }
            if (resultContainer == rlClean) {
                replaceFragment(new CleanFragment());
            }
        } else {
            // The "package:" URI opens the overlay settings page for this app rather than the
            // general list.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())));
            overlayDialogShown = true;
        }
        permissionGrantPressed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadAd() {
        // The ad is both subscribed and observed on the main thread; an error still calls setupAd
        // with null, so the AdMob entry appears even when the Facebook ad fails.
        compositeDisposable.add(AdManager.getInstance(getContext()).loadFbAd(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nativeAd -> setupAd(nativeAd),
                        throwable -> {
                            setupAd(null);
                        }));
    }

    private void setupAd(NativeAd nativeAd) {
        // Guards against a result that arrives after the fragment stopped being visible, when its
        // views should not be touched.
        if (!isInVisibleState()) {
            return;
        }

        List<AppInfo> appInfos = new ArrayList<>();

        if (nativeAd != null) {
            AppInfo nAInfo = new AppInfo();
            nAInfo.nativeAd = nativeAd;
            // A Facebook ad enters the list only if it reports loaded; the AdMob placeholder is
            // always appended last, so the list holds one or two entries.
            if (nativeAd.isAdLoaded()) {
                appInfos.add(nAInfo);
            }
        }

        AppInfo nAInfoAdmob = new AppInfo();
        nAInfoAdmob.isAdmob = true;
        appInfos.add(nAInfoAdmob);


        mResultInfoAdapter.setAppInfos(appInfos);

        mResultInfoAdapter.notifyDataSetChanged();

        // Moves the ad block down by the full display height, off screen, so doSlideAd can bring
        // it back up from there.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        doSlideAd();

    }

    private void init() {
        tvName.setText(resultTitle);

        tv_string_3.setText(resultSize);
        tv_string_4.setText(resultSizeUnit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);

        mResultInfoAdapter = new ResultInfoAdapter();
        mResultInfoAdapter.setOnAppClickListener(appInfo -> {
            // Each entry's link opens with ACTION_VIEW; resolveActivity is checked first, because
            // startActivity would throw if no app can handle the URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivity(intent);
            else
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();

        });
        rvAd.setAdapter(mResultInfoAdapter);

        // Both panels grow from half size to full size over 900 ms; llText was hidden earlier when
        // either panel was chosen, so its animation has no visible effect.
        AnimationFactory.scaleView(llText, 0.5f, 1f).setDuration(900).start();

        AnimationFactory.scaleView(rlBoost, 0.5f, 1f).setDuration(900).start();
    }

    private void doSlideAd() {

        // Slides llAds up from the display height over SLIDE_DURATION, 1200 ms, speeding up as it
        // goes, and starts 500 ms after start() is called.
        final ObjectAnimator adSlide = AnimationFactory.slideUp(llAds, PlatformHelper.getDisplayHeight(getContext()), SLIDE_DURATION);
        adSlide.setInterpolator(new AccelerateInterpolator());
        adSlide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }
            }
        });
        adSlide.setStartDelay(500);
        adSlide.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the pending ad load but keeps the container usable, so a later loadAd
        // can add to it again.
        compositeDisposable.clear();
    }
}
