/*
 * Runs the home fragment: it shows RAM and storage use, sends each feature tile to another
 * fragment or activity, and runs the in-place rate panel and the permission prompts. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView. Each onResume registers with
 * EventBus. When this fragment is the one held in main_fragment, onResume also shows the rate
 * panel or reminder and then the first missing permission prompt, adding overlays over
 * android.R.id.content and recording them in shownOverHome. onPause unregisters and removes what
 * was recorded. Answers from the prompts arrive as EventBus events and open the matching system
 * settings screen.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.device.ram.RamManager;
import com.dalvevan.clean.speed.highcleaner.device.storage.StorageManager;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionCanOverlyEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionGrantAccessibilityServiceEvent;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MyVpnActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.SimilarPhotoFindActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppMainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppNothing;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogAccessibilityPermission;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogPermission;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogPermissionCanOverlay;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.RateFragment;
import com.github.florent37.arclayout.ArcLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen: RAM and storage figures, the feature tiles, the rate panel and the ad overlay.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.clean_cache)
    LinearLayout cleanCache;
    @BindView(R.id.black_overlay)
    View blackOverlay;
    @BindView(R.id.ad_main)
    LinearLayout adMain;
    @BindView(R.id.ad_container)
    RelativeLayout adMainContainer;
    @BindView(R.id.box_layout)
    RelativeLayout boxLayout;
    @BindView(R.id.curved_layout)
    ArcLayout circle;
    @BindView(R.id.box_view)
    ImageView boxView;
    @BindView(R.id.parachute_view)
    ImageView parachuteView;
    @BindView(R.id.close_ad)
    ImageView closeAd;
    @BindView(R.id.adMobView)
    FrameLayout adMobView;
    @BindView(R.id.rom_percents)
    TextView romPercents;
    @BindView(R.id.ram_percents)
    TextView ramPercents;
    @BindView(R.id.tv_used_storage_value)
    TextView romUsed;
    @BindView(R.id.tv_used_ram_value)
    TextView ramUsed;
    @BindView(R.id.first_circle)
    ImageView firstCircle;
    @BindView(R.id.second_circle)
    ImageView secondCircle;
    @BindView(R.id.view_rate)
    View viewRate;
    @BindView(R.id.rate_black_overlay)
    View rateBlackOverlay;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;

    /**
     * True while the ad overlay is shown; MainActivity's back press closes it first.
     */
    public boolean isShowFaceBookAdClicked;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the figures are current whenever the home becomes visible again.
        showMemoryFigures();
    }

    private void showMemoryFigures() {
        RamManager ram = getRamManager();
        long totalRam = ram.getTotalMemory();
        // Used is total minus available: with a total of 4,000,000,000 and 1,000,000,000
        // available, used is 3,000,000,000 and the label shows 75%.
        long usedRam = totalRam - ram.getAvailableMemory();
        ramUsed.setText(DeviceMemoryInfo.formatMemSize(usedRam, 1, " "));
        ramPercents.setText(percent(usedRam, totalRam));

        StorageManager storage = getStorageManager();
        long totalRom = storage.getTotalInternalMemorySize();
        // Storage follows the same sum as RAM, using the internal storage sizes.
        long usedRom = totalRom - storage.getAvailableInternalMemorySize();
        romUsed.setText(DeviceMemoryInfo.formatMemSize(usedRom, 1, " "));
        romPercents.setText(percent(usedRom, totalRom));
    }

    private static String percent(long used, long total) {
        // Multiplies before dividing and truncates: 2,999 of 4,000 gives 74%. A total of 0 gives
        // 0% instead of dividing by zero.
        return (total > 0 ? used * 100 / total : 0) + "%";
    }

    @OnClick(R.id.ad_tree)
    void showAd() {
        isShowFaceBookAdClicked = true;
        blackOverlay.setVisibility(View.VISIBLE);
        adMain.setVisibility(View.VISIBLE);
        // Removes the previous banner so repeated taps on the tile do not stack ads in the
        // container.
        adMobView.removeAllViews();
        AdManager.getInstance(getContext()).addAdmobMediumRectBannerAd(adMobView);
    }

    @OnClick(R.id.close_ad)
    public void closeAd() {
        isShowFaceBookAdClicked = false;
        adMain.setVisibility(View.GONE);
        // The overlay is hidden, not removed, so the next showAd reuses it.
        blackOverlay.setVisibility(View.GONE);
    }

    @OnClick(R.id.optimize_boost)
    void boost() {
        replaceFragment(new SpeedUpFragment());
    }

    @OnClick(R.id.clean_cache)
    void clean() {
        replaceFragment(new CleanFragment());
    }

    @OnClick(R.id.junk_cache_files)
    void junkCache() {
        replaceFragment(new JunkFragment());
    }

    @OnClick(R.id.top_apps_ll)
    void topApps() {
        replaceFragment(new TopAppsFragment());
    }

    @OnClick(R.id.whats_app_ll)
    void openWhatsAppActivity() {
        // The cleaner works on WhatsApp's folders; without the app there is nothing to clean.
        Class<?> screen;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // getting here means WhatsApp is present.
            getActivity().getPackageManager().getPackageInfo("com.whatsapp", 0);
            screen = WhatsAppMainActivity.class;
        } catch (PackageManager.NameNotFoundException e) {
            screen = WhatsAppNothing.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    @OnClick(R.id.duplicate_photo_ll)
    void openDuplicatePhotoActivity() {
        startActivity(new Intent(getActivity(), SimilarPhotoFindActivity.class));
    }

    @OnClick(R.id.vpn_ll)
    void openVPN() {
        startActivity(new Intent(getActivity(), MyVpnActivity.class));
    }

    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    void clickOnStars(ImageView star) {
        // indexOf matches the tapped view among the five, and adding one turns the index into a
        // mark: tapping star3 gives 3.
        int mark = Arrays.asList(star1, star2, star3, star4, star5).indexOf(star) + 1;
        markStars(mark);
        // Answered: the panel is not shown again and no reminder follows (cancel time 0).
        PreferenceUtils.setIsShowRateDialog(getContext(), false);
        // A cancel time of 0 is what showRateIfDue reads as "never remind".
        PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
        // Marks 4 and 5 go on to rateApp; marks 1 to 3 only fill the stars and close the panel.
        if (mark >= TOP_MARK) {
            RateFragment.rateApp(getActivity());
        }
        // Left up a moment so the marks can be seen.
        viewRate.postDelayed(this::hideRatePanel, MARKS_SHOWN_FOR);
    }

    @OnClick(R.id.close_rating)
    void closeRateDialog() {
        // Put off: RateFragment asks again once RATE_REMIND_AFTER has passed.
        PreferenceUtils.setIsShowRateDialog(getContext(), false);
        // The current time is stored as the put-off moment. showRateIfDue shows the reminder once
        // now minus this time reaches RATE_REMIND_AFTER.
        PreferenceUtils.saveCancelRateDialogTime(getContext(), System.currentTimeMillis());
        hideRatePanel();
    }

    // ---- Rate panel and permission prompts ----

    /** The lowest mark that goes on to the store page. */
    private static final int TOP_MARK = 4;
    /**
     * Milliseconds the filled stars stay up before hideRatePanel runs.
     */
    private static final long MARKS_SHOWN_FOR = 400;
    /**
     * Two days, which is 172,800,000 ms. Package-private so other code in this package can read
     * it.
     */
    static final long RATE_REMIND_AFTER = TimeUnit.DAYS.toMillis(2);
    /**
     * Tag looked up by askMissingPermission so that at most one prompt is on screen.
     */
    private static final String PERMISSION_DIALOG_TAG = "permission_dialog";

    /** The prompt and the rate reminder this home put over the screen; they go when it pauses. */
    private final List<Fragment> shownOverHome = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so permission answers are handled only
        // while the home is resumed; onPause unregisters to keep the pair balanced.
        EventBus.getDefault().register(this);
        // Back from the store page: take RateService's stars down.
        RateFragment.hideRateOverlay(getContext());
        // Only while the home is the screen shown, not under a result added over it.
        if (getFragmentManager().findFragmentById(R.id.main_fragment) == this) {
            // The rate check runs before the permission check, so both can end up on screen
            // together.
            showRateIfDue();
            askMissingPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters what onResume registered.
        EventBus.getDefault().unregister(this);
        // Another screen takes the home's place (or another app comes up): the prompt and the
        // reminder go with the home, and the next onResume puts them back if still due.
        FragmentTransaction removal = getActivity().getSupportFragmentManager().beginTransaction();
        // Removes each prompt and reminder this home added, so none of them stays on top of the
        // next screen.
        for (Fragment shown : shownOverHome) {
            removal.remove(shown);
        }
        // Cleared so the next pause does not try to remove fragments a second time.
        shownOverHome.clear();
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        removal.commitAllowingStateLoss();
    }

    private void showRateIfDue() {
        Context context = getContext();
        // A pending panel shows with all stars empty and returns early, so the delayed reminder is
        // not shown as well.
        if (PreferenceUtils.isShowRateDialog(context)) {
            markStars(0);
            rateBlackOverlay.setVisibility(View.VISIBLE);
            viewRate.setVisibility(View.VISIBLE);
            return;
        }
        long putOffAt = PreferenceUtils.getCancelRateDialogTime(context);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Three tests: the panel was put off (0 means answered or never put off), two days have
        // passed, and no reminder is on screen already. For example, put off at T: at T plus one
        // day nothing shows, and at T plus two days the reminder is added.
        if (putOffAt > 0 && System.currentTimeMillis() - putOffAt >= RATE_REMIND_AFTER
                && manager.findFragmentByTag(RateFragment.TAG) == null) {
            Fragment reminder = new RateFragment();
            // Recorded so onPause takes the reminder down with the home.
            shownOverHome.add(reminder);
            manager.beginTransaction().add(android.R.id.content, reminder, RateFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    private void markStars(int mark) {
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            // Fills the stars whose index is below the mark: mark 3 fills indices 0 to 2, and mark
            // 0 leaves all five empty.
            stars[i].setImageResource(i < mark ? R.drawable.rate_star_filled : R.drawable.rate_star_empty);
        }
    }

    private void hideRatePanel() {
        // The view may be gone by the time a delayed hide runs.
        if (viewRate == null) {
            return;
        }
        // Both the panel and its dark overlay are hidden together.
        viewRate.setVisibility(View.GONE);
        rateBlackOverlay.setVisibility(View.GONE);
    }

    /**
     * Shows the prompt for the first missing permission (usage access, overlay, accessibility),
     * one at a time, over the whole screen (android.R.id.content), so main_fragment keeps
     * reporting the home as its fragment.
     */
    private void askMissingPermission() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // A prompt already on screen, wherever it came from, stops a second one from being added.
        if (manager.findFragmentByTag(PERMISSION_DIALOG_TAG) != null) {
            return;
        }
        Context context = getContext();
        Fragment dialog = null;
        // Checks run in a fixed order and only the first missing permission gets a prompt; the
        // others wait for later resumes once this one is granted.
        if (!Utils.hasUsageStatsPermission(context)) {
            dialog = new DialogPermission();
        } else if (!Utils.hasOverlayPermission(context)) {
            dialog = new DialogPermissionCanOverlay();
        } else if (!Utils.checkIsAccessibilitySet(context)) {
            dialog = new DialogAccessibilityPermission();
        }
        if (dialog != null) {
            // Recorded so onPause removes the prompt.
            shownOverHome.add(dialog);
            manager.beginTransaction().add(android.R.id.content, dialog, PERMISSION_DIALOG_TAG)
                    .commitAllowingStateLoss();
        }
    }

    // The prompts' "later" answers (isSucces false) move on to FragmentForPermissions themselves.

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsagePermissionAnswer(PermissionEvent event) {
        // Opens the system usage access list. The next onResume checks the permission again and
        // moves on to the next missing one.
        if (event.isSucces) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverlayPermissionAnswer(PermissionCanOverlyEvent event) {
        if (event.isSucces) {
            // The "package:" URI sends the user straight to this app's overlay switch.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccessibilityPermissionAnswer(PermissionGrantAccessibilityServiceEvent event) {
        if (event.isSucces) {
            // Opens the accessibility settings list, where the user turns on the service.
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and hideRatePanel checks for that before a delayed
        // hide runs.
        unbinder.unbind();
    }
}
