/*
 * Runs a VPN screen that puts an ad in front of connecting and shows connection details. Tapping
 * the enable button shows a waiting overlay and then either a rewarded video or an interstitial;
 * when that ad flow ends, launchVpn imports a bundled OpenVPN config, stores it with
 * ProfileManager and starts LaunchVPN. VpnStatus listeners drive the layout: connecting states arm
 * a 20 second timeout, CONNECTED cancels it and switches to the clock view, and byte counts fill
 * the in/out labels. Public IP, ISP and country come from a background JSON fetch, and broadcasts
 * start and stop a one-second clock.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.IspPOJO;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.activities.ConfigConverter;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class MyVpnActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Broadcast actions registered in onCreate: ACTION_TIME carries the connection start time and
     * starts the clock, and ACTION_STOP runs the disconnect callback and stops the clock.
     */
    public static final String ACTION_TIME = "MY_VPN_TIME_BROADCAST";
    public static final String ACTION_STOP = "MY_VPN_STOP_BROADCAST";
    /**
     * TIME приходит в милисекундах!!!!
     */
    public static final String TIME = "TIME";
    /**
     * Message code of the connection timeout on handler, sent with a 20000 ms delay and removed
     * once the state reaches CONNECTED.
     */
    public static final int WHAT = 33;

    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.action_button_vpn_on) View clockVpn;
    @BindView(R.id.out) TextView out;
    @BindView(R.id.in) TextView in;
    @BindView(R.id.popup) TextView popup;
    @BindView(R.id.ip) TextView ip;
    @BindView(R.id.isp) TextView isp;
    @BindView(R.id.country) TextView country;
    @BindView(R.id.change_country) Button changeCountry;
    @BindView(R.id.first_oval) ImageView firstOval;
    @BindView(R.id.two_oval) ImageView twoOval;
    @BindView(R.id.ad_popup_one_oval) ImageView adOneOval;
    @BindView(R.id.ad_popup_two_oval) ImageView adTwoOval;
    @BindView(R.id.start_one_oval) ImageView startOneOval;
    @BindView(R.id.start_two_oval) ImageView startTwoOval;
    @BindView(R.id.first_stage) View firstStage;
    @BindView(R.id.two_stage) View twoStage;
    @BindView(R.id.action_button_vpn) View enableVpn;
    @BindView(R.id.param_vpn) View paramVPN;
    @BindView(R.id.param_vpn_second) View paramVPNSecond;
    @BindView(R.id.in_out_param) View inOutParam;
    @BindView(R.id.good_country) Button goodCountry;
    @BindView(R.id.clock) TextView clock;
    @BindView(R.id.ad_popup) View adPopup;
    @BindView(R.id.ad_under_view) View adUnderView;

    /**
     * Both receivers are kept in fields so onDestroy can unregister exactly the instances
     * registered in onCreate.
     */
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver timeBroadcastReceiver;
    private Unbinder unbinder;
    /**
     * Set at the end of onDestroy; callbacks posted from the network thread and from the
     * interstitial check it before touching views.
     */
    private boolean destroyed = false;
    /**
     * True while the ad waiting overlay is visible; the enable button ignores taps meanwhile, so
     * one tap starts only one ad flow.
     */
    private boolean isShowingAdPopup = false;

    private ArrayAdapter<CharSequence> adapter;
    private InterstitialAd admobAd;
    private ClockHandler clockHandler;
    /**
     * True once the user picks a country in the spinner; when false, launchVpn fills in adapter
     * item 1 as the default, and setParameters resets it to false after each IP lookup.
     */
    private boolean spinnerIsSelected = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onRewarded and read in onRewardedVideoAdClosed, so closing a video early does not
     * launch the VPN.
     */
    private boolean isUserWatchedVideo = false;
    /**
     * Listeners are kept so onDestroy can remove them from VpnStatus, which would otherwise keep
     * calling into a destroyed activity.
     */
    private VpnStatus.StateListener stateListener;
    private VpnStatus.ByteCountListener byteCountListener;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            setParameters();
            disableClockVpn();

            // Every connecting state posts its own delayed WHAT message, so the remaining ones are
            // cleared here to keep the toast from repeating.
            removeMessages(WHAT);
            Toast.makeText(MyVpnActivity.this, "Connection problem", Toast.LENGTH_SHORT).show();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myvpn_activity);
        // Views must be bound before any of the setup below reads them.
        unbinder = ButterKnife.bind(this);

        // The spinner stays hidden until the change-country button reveals it and opens its
        // dropdown.
        spinner.setVisibility(View.GONE);

        // Created before both receivers because each gets this same handler to stop or start
        // ticking.
        clockHandler = new ClockHandler(clock, false);

        // On disconnect: mark the VPN as disconnected, refresh the IP info, show the disconnected
        // layout and show an interstitial that does not relaunch the VPN.
        broadcastReceiver = new DisconnectBroadcastReceiver(clockHandler, () -> {
            PreferenceUtils.setVpnDisconnected(MyVpnActivity.this, true);
            setParameters();
            disableClockVpn();
            showAdMob(false);
        });
        timeBroadcastReceiver = new TimeBroadcastReceiver(clock, clockHandler, false);
        registerReceiver(broadcastReceiver, new IntentFilter(ACTION_STOP));
        registerReceiver(timeBroadcastReceiver, new IntentFilter(ACTION_TIME));

        adapter = ArrayAdapter.createFromResource(this, R.array.country_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records an explicit choice so launchVpn does not overwrite the labels with the
                // default item.
                spinnerIsSelected = true;
                country.setText(adapter.getItem(position));
                changeCountry.setText(adapter.getItem(position));
                goodCountry.setText(adapter.getItem(position));
                PreferenceUtils.saveVpnSelectedCountry(MyVpnActivity.this, adapter.getItem(position).toString());
                Logger.logFacebookEvent("vpn_" + adapter.getItem(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        VpnStatus.addStateListener(stateListener = new VpnStatus.StateListener() {
            @Override
            public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {

                // NOPROCESS, USER_VPN_PERMISSION and the not-connected states of a disconnect
                // (EXITING, DISCONNECTED) arm no timeout. A cancelled permission prompt brings back
                // the enable button instead.
                if ((!state.equals("NOPROCESS") && !state.equals("USER_VPN_PERMISSION"))) {
                    // Reached after the user declines the system VPN permission dialog, so the
                    // enable button is shown again.
                    if(state.equals("USER_VPN_PERMISSION_CANCELLED")){
                        visibleEnableVpn();
                    }else if (level != ConnectionStatus.LEVEL_NOTCONNECTED) {

                        // Start the connection timeout; cancelled once the state becomes CONNECTED
                        new Handler(Looper.getMainLooper()).post(() -> {

                            // onDestroy nulls handler, so a post that lands after destruction does
                            // nothing.
                            if (handler == null) {
                                return;
                            }

                            handler.sendEmptyMessageDelayed(WHAT, 20000);
                        });

                        if (state.equals("CONNECTED")) {
                            new Handler(Looper.getMainLooper()).post(() -> {

                                // Views are null after unbind in onDestroy; a late CONNECTED event
                                // must not touch them.
                                if (twoStage == null || firstStage == null || inOutParam == null || paramVPNSecond == null || handler == null) {
                                    return;
                                }

                                handler.removeMessages(WHAT);
                                // Persisting the connected flag lets a new instance of this screen
                                // open straight in the clock layout.
                                PreferenceUtils.setVpnDisconnected(MyVpnActivity.this, false);
                                visibleClockVpn();
                            });
                        }
                    }
                }
            }

            @Override public void setConnectedVPN(String uuid) {
            }
        });

        // Traffic totals arrive off the main thread, so each update is posted to the main looper
        // before setting the labels.
        VpnStatus.addByteCountListener(byteCountListener = (inBytes, outBytes, diffIn, diffOut) ->
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (in == null || out == null) {
                        return;
                    }

                    in.setText(DeviceMemoryInfo.formatMemSize(inBytes, 2, " "));
                    out.setText(DeviceMemoryInfo.formatMemSize(outBytes, 2, " "));
                }));

        // Restores the layout from the saved connection flag, since the VPN can stay up after this
        // screen is closed.
        if (PreferenceUtils.isVpnDisconnected(this)) {
            disableClockVpn();
        } else {
            String vpnSelectedCountry = PreferenceUtils.getVpnSelectedCountry(this);
            // An empty saved country keeps the layout's default label.
            if (!vpnSelectedCountry.isEmpty()) {
                goodCountry.setText(vpnSelectedCountry);
            }
            visibleClockVpn();
        }

        setParameters();

        // Ads are set up last, after the views they show and hide are ready; the rewarded video is
        // requested once here.
        MobileAds.initialize(this, getString(R.string.admob_rewarded));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    /**
     * Connected layout: hides the enable controls and shows the clock, traffic counters and second
     * parameter block. Views are not null-checked, so callers must run it only while the views are
     * bound.
     */
    final void visibleClockVpn() {
        twoStage.setVisibility(View.GONE);
        enableVpn.setVisibility(View.GONE);
        paramVPN.setVisibility(View.GONE);
        clockVpn.setVisibility(View.VISIBLE);
        firstStage.setVisibility(View.VISIBLE);
        inOutParam.setVisibility(View.VISIBLE);
        paramVPNSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Layout with the enable button visible, null-checked because the state listener can call it
     * after unbind.
     */
    final void visibleEnableVpn() {
        if (twoStage == null || paramVPN == null || enableVpn == null || firstStage == null) {
            return;
        }

        twoStage.setVisibility(View.GONE);
        paramVPN.setVisibility(View.VISIBLE);
        enableVpn.setVisibility(View.VISIBLE);
        firstStage.setVisibility(View.VISIBLE);
    }

    /**
     * Disconnected layout, the reverse of visibleClockVpn: the clock and counters are hidden and
     * the enable button is back.
     */
    private void disableClockVpn() {
        clockVpn.setVisibility(View.GONE);
        inOutParam.setVisibility(View.GONE);
        paramVPNSecond.setVisibility(View.GONE);
        twoStage.setVisibility(View.GONE);
        enableVpn.setVisibility(View.VISIBLE);
        firstStage.setVisibility(View.VISIBLE);
    }

    @Override protected void onResume() {
        // The rewarded ad is resumed and paused in step with the activity lifecycle.
        rewardedVideoAd.resume(this);
        super.onResume();

        // Starts the pulsing of the two background ovals; this runs on every resume.
        startAnimation();
    }

    @Override protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @OnClick(R.id.action_button_vpn_btn)
    protected void showRewardedVideoByVPN() {
        if (isShowingAdPopup) {
            return;
        }

        if (PlatformHelper.hasInternet(this)) {
            showAdPopup();

            if (rewardedVideoAd.isLoaded()) {
                Logger.logFacebookEvent("vpn_show_rewarded_video");
                rewardedVideoAd.show();
            } else {
                Logger.logFacebookEvent("vpn_show_admob");
                showAdMob(true);
            }
        } else {
            Toast.makeText(this, "Connection problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches to the connecting stage with the clock at zero, spins the two ovals and imports and
     * starts the VPN profile.
     */
    private void launchVpn() {
        popup.setVisibility(View.GONE);
        clock.setText("00:00:00");
        paramVPN.setVisibility(View.GONE);
        firstStage.setVisibility(View.GONE);
        twoStage.setVisibility(View.VISIBLE);

        // No country picked in the spinner, so adapter item 1 is used for the labels and the saved
        // preference.
        if (!spinnerIsSelected) {
            country.setText(adapter.getItem(1));
            changeCountry.setText(adapter.getItem(1));
            goodCountry.setText(adapter.getItem(1));
            PreferenceUtils.saveVpnSelectedCountry(MyVpnActivity.this, adapter.getItem(1).toString());
            Logger.logFacebookEvent("default_vpn_Brazil");
        }

        startOvaling();
        startMyVPN();
    }

    @OnClick(R.id.action_button_vpn_on_btn)
    protected void disableVpn() {
        startActivity(new Intent(MyVpnActivity.this, DisconnectVPN.class));
    }

    @OnClick(R.id.rl_back)
    protected void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.change_country)
    protected void changeCountry() {
        popup.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        // performClick opens the spinner dropdown right away instead of waiting for a second tap.
        spinner.performClick();
    }

    @OnClick(R.id.popup)
    protected void disablePopUp() {
        popup.setVisibility(View.GONE);
    }

    @OnClick(R.id.main_rl)
    protected void mainClick() {
        popup.setVisibility(View.GONE);
    }

    /**
     * Reads the bundled asset user1.ovpn, converts it with ConfigConverter into a VpnProfile,
     * saves it and then starts it or opens the disconnect screen.
     */
    public void startMyVPN() {
        InputStream is = null;
        AssetManager am = this.getAssets();
        try {
            is = am.open("user1.ovpn");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MyTest", "ERROR");
        }
        ConfigConverter conf = new ConfigConverter();
        conf.doImport(is);
        VpnProfile vpnProfile = conf.mResult;
        Log.e("MyTest", vpnProfile.getName());
        Log.e("MyTest", vpnProfile.getServer());
        addProfile(vpnProfile);
        startOrStopVPN(vpnProfile);
    }

    /**
     * The profile is added before the list is saved so that the stored list includes it.
     */
    private void addProfile(VpnProfile profile) {
        getPM().addProfile(profile);
        getPM().saveProfileList(this);
        getPM().saveProfile(this, profile);
    }

    /**
     * LaunchVPN finds the profile by the UUID in the shortcut extra, which is why the profile is
     * saved first.
     */
    private void startVPN(VpnProfile profile) {
        getPM().saveProfile(this, profile);

        Intent intent = new Intent(this, LaunchVPN.class);
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    private ProfileManager getPM() {
        return ProfileManager.getInstance(this);
    }

    /**
     * If a VPN is active and it was started from this same profile, the disconnect screen opens;
     * otherwise the profile is launched.
     */
    private void startOrStopVPN(VpnProfile profile) {
        if (VpnStatus.isVPNActive() && profile.getUUIDString().equals(VpnStatus.getLastConnectedVPNProfile())) {
            startActivity(new Intent(MyVpnActivity.this, DisconnectVPN.class));
        } else {
            startVPN(profile);
        }
    }

    @Override protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(timeBroadcastReceiver);
        VpnStatus.removeStateListener(stateListener);
        VpnStatus.removeByteCountListener(byteCountListener);

        // Drops pending timeouts, and nulling the field makes already-posted state callbacks exit
        // early.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Stops the one-second self-rescheduling loop, which would otherwise keep running after
        // the activity is gone.
        clockHandler.removeCallbacksAndMessages(null);
        clockHandler = null;

        if (unbinder != null) {
            unbinder.unbind();
        }

        destroyed = true;
    }

    /**
     * Fetches public IP details on a new thread, because network access on the main thread is not
     * allowed, then posts the UI update back to the main looper.
     */
    private void setParameters() {
        new Thread(() -> {
            try {
                // The endpoint can be overridden through a system property and falls back to a
                // built-in JSON service; the response is mapped onto IspPOJO by Gson.
                URL url = new URL(System.getProperty("highcleaner.ipinfo.url", "http://ip-api.com/json"));
                IspPOJO ispPOJO;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                    ispPOJO = new Gson().fromJson(reader, IspPOJO.class);
                }
                new Handler(Looper.getMainLooper()).post(() -> {

                    if (destroyed) {
                        return;
                    }

                    String query = ispPOJO.getQuery();
                    // Any missing or blank field is shown as "-----" instead of an empty label.
                    if (query != null && !query.trim().isEmpty()) {
                        this.ip.setText(query);
                    } else {
                        this.ip.setText("-----");
                    }

                    String fetchedIsp = ispPOJO.getIsp();
                    if (fetchedIsp != null && !fetchedIsp.trim().isEmpty()) {
                        this.isp.setText(fetchedIsp);
                    } else {
                        this.isp.setText("-----");
                    }

                    String fetchedCountry = ispPOJO.getCountry();
                    if (fetchedCountry != null && !fetchedCountry.trim().isEmpty()) {
                        this.country.setText(fetchedCountry);
                    } else {
                        this.country.setText("-----");
                    }
                    // A fresh lookup replaces the country label, so the spinner choice is treated
                    // as unset again.
                    spinnerIsSelected = false;
                    changeCountry.setText("Change country");

                    // The info popup and the first parameter block are shown only while
                    // disconnected.
                    if (PreferenceUtils.isVpnDisconnected(this)) {
                        popup.setVisibility(View.VISIBLE);
                        paramVPN.setVisibility(View.VISIBLE);
                    } else {
                        popup.setVisibility(View.GONE);
                    }
                });

            } catch (IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (destroyed) {
                        return;
                    }

                    this.ip.setText("-----");
                    this.isp.setText("-----");
                    this.country.setText("-----");
                    changeCountry.setText("Change country");

                    if (PreferenceUtils.isVpnDisconnected(this)) {
                        paramVPN.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a pulse: X and Y scale run together from "from" to "to" and back forever, each half
     * cycle taking duration ms, for example 1.0 to 1.3 over 3000 ms and back over the next 3000
     * ms.
     */
    private Animator getScale(View view, float from, float to, long duration) {
        ObjectAnimator yAn;
        ObjectAnimator xAn;

        xAn = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        xAn.setDuration(duration);
        xAn.setRepeatCount(ObjectAnimator.INFINITE);
        xAn.setRepeatMode(ObjectAnimator.REVERSE);

        yAn = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        yAn.setDuration(duration);
        yAn.setRepeatCount(ObjectAnimator.INFINITE);
        yAn.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(xAn, yAn);

        return set;
    }

    private void startAnimation() {
        Animator anim1 = getScale(firstOval, 1f, 1.3f, 3000);
        // The slightly different durations of 3000 and 3500 ms keep the two ovals out of phase.
        Animator anim2 = getScale(twoOval, 1f, 1.3f, 3500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.start();
    }

    /**
     * Infinite rotation with REVERSE repeat, so the values 0, 360 turn a full circle in 2500 ms
     * and then turn back over the next 2500 ms.
     */
    private static Animator startRotate(View view, long duration, final float... values) {
        ObjectAnimator obAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, values);
        obAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        obAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        obAnimator.setInterpolator(new LinearInterpolator());
        obAnimator.setDuration(duration);
        return obAnimator;
    }

    private void startOvaling() {
        Animator anim1 = startRotate(startOneOval, 2500, 0F, 360F);
        // Opposite value orders make the two ovals turn in opposite directions.
        Animator anim2 = startRotate(startTwoOval, 2500, 360F, 0F);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.start();
    }

    // RewardedVideoAdListener
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Any load result closes the waiting overlay, so the next tap can start the ad flow again.
        hideAdPopup();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        hideAdPopup();

        // The VPN launches only if onRewarded fired before the close; the flag is then cleared for
        // the next video.
        if (isUserWatchedVideo) {
            launchVpn();
            isUserWatchedVideo = false;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isUserWatchedVideo = true;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        hideAdPopup();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.admob_rewarded),
                new AdRequest.Builder().build());
    }

    // Admob
    private void showAdMob(boolean launchVpn) {
        admobAd = new InterstitialAd(this);
        admobAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        AdRequest adRequest = new AdRequest.Builder().build();

        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (launchVpn) {
                    launchVpn();
                }
            }

            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }

                // Nulling admobAd after show makes a repeated onAdLoaded on the same listener do
                // nothing.
                if (admobAd == null) {
                    return;
                }

                if (launchVpn) {
                    hideAdPopup();
                }
                admobAd.show();
                admobAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (destroyed) {
                    return;
                }

                // A failed load still launches the VPN, so a missing ad never blocks connecting.
                if (launchVpn) {
                    hideAdPopup();
                    launchVpn();
                }
            }
        });
        admobAd.loadAd(adRequest);
    }

    private void showAdPopup() {
        // Uses Activity.isDestroyed instead of the destroyed field, so it also works while
        // onDestroy is still running.
        if (isDestroyed()) {
            return;
        }

        adUnderView.setVisibility(View.VISIBLE);
        adPopup.setVisibility(View.VISIBLE);

        Animator animator1 = startRotate(adOneOval, 2500, 0F, 360F);
        Animator animator2 = startRotate(adTwoOval, 2500, 360F, 0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.start();

        isShowingAdPopup = true;
    }

    private void hideAdPopup() {
        if (isDestroyed()) {
            return;
        }

        adPopup.setVisibility(View.GONE);
        adUnderView.setVisibility(View.GONE);
        isShowingAdPopup = false;
    }

    /**
     * Starts the connection clock from a broadcast whose TIME extra is the connection start time
     * in milliseconds; flagToMinute picks the "00:00" or "00:00:00" reset text.
     */
    public static class TimeBroadcastReceiver extends BroadcastReceiver {

        ClockHandler myClockHandler;
        TextView myClock;
        private boolean flagToMinute;
        private long globalTime = 0;

        public TimeBroadcastReceiver(TextView myClock, ClockHandler handler, boolean flagToMinute) {
            this.myClock = myClock;
            this.myClockHandler = handler;
            this.flagToMinute = flagToMinute;
        }

        @Override public void onReceive(Context context, Intent intent) {
            // -1 means the extra is missing: the clock is reset and no tick is scheduled.
            long time = intent.getLongExtra(TIME, -1);
            if (myClock == null) {
                return;
            }

            if (time == -1) {
                if (flagToMinute) {
                    myClock.setText("00:00");
                } else {
                    myClock.setText("00:00:00");
                }
                return;
            }

            // A broadcast with the same start time as the last one is ignored, so it does not
            // schedule another tick.
            if (globalTime == time) {
                return;
            }

            globalTime = time;
            if (flagToMinute) {
                myClock.setText("00:00");
            } else {
                myClock.setText("00:00:00");
            }
            // Elapsed time is now minus the start time, for example a start 65000 ms ago gives
            // 65000, and the first tick one second later adds 1000 to make 66000.
            long elapsed = System.currentTimeMillis() - time;
            myClockHandler.setMillisec(elapsed);
            myClockHandler.sendEmptyMessageDelayed(ClockHandler.WHAT, ClockHandler.MSEC_DELAY);
        }
    }

    /**
     * Advances a millisecond counter once per second and writes it to the clock view through
     * Utils, rescheduling itself after each tick until its messages are removed.
     */
    public static class ClockHandler extends Handler {

        public static final int WHAT = 1000;
        public static final int MSEC_DELAY = 1000;

        TextView myClock;
        boolean flagToMinute;
        long millisec = 0;

        public ClockHandler(TextView clock, boolean flagToMinute) {
            this.myClock = clock;
            this.flagToMinute = flagToMinute;
        }

        public void setMillisec(long millisec) {
            this.millisec = millisec;
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myClock == null) {
                return;
            }

            // Adds msg.what rather than a measured interval; WHAT is 1000 and equals MSEC_DELAY,
            // so each tick adds exactly one second.
            millisec += msg.what;
            if (flagToMinute) {
                myClock.setText(Utils.getTimeMinute(millisec));
            } else {
                myClock.setText(Utils.getTime(millisec));
            }
            sendEmptyMessageDelayed(WHAT, MSEC_DELAY);
        }
    }

    /**
     * Handles the stop broadcast: runs the activity's callback, then halts the clock and zeroes
     * its counter so the next start time begins from zero.
     */
    public static class DisconnectBroadcastReceiver extends BroadcastReceiver {

        public interface CallBack {
            void doWork();
        }

        private CallBack callBack;
        private ClockHandler myClockHandler;

        public DisconnectBroadcastReceiver(ClockHandler clockHandler, CallBack callBack) {
            this.myClockHandler = clockHandler;
            this.callBack = callBack;
        }

        @Override public void onReceive(Context context, Intent intent) {
            callBack.doWork();
            // The handler may be null, so the clock is reset only when one was supplied.
            if (myClockHandler != null) {
                myClockHandler.removeMessages(ClockHandler.WHAT);
                myClockHandler.setMillisec(0);
            }
        }
    }
}
