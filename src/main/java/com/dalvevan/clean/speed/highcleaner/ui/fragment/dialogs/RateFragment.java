package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.RateService;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;

/**
 * The rate reminder, shown over the home (in android.R.id.content) some time after the user
 * closed the home's rate panel. "Later" and a tap outside the card put it off again; "rate" opens the store
 * page with RateService's star overlay and ends the reminders.
 */
public class RateFragment extends Fragment {

    public static final String TAG = "RateFragment";

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.close_ad)
    void onLaterClick() {
        Logger.logFacebookEvent("rateLater");
        PreferenceUtils.saveCancelRateDialogTime(getContext(), System.currentTimeMillis());
        close();
    }

    @OnClick(R.id.rate_btn)
    void onRateClick() {
        Logger.logFacebookEvent("rateFromReminder");
        // 0: armed once and answered, so no reminder follows.
        PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
        rateApp(getActivity());
        close();
    }

    @OnClick(R.id.parent)
    void onOutDialogClicked() {
        onLaterClick();
    }

    private void close() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens this package's store page (the Play Store app when one is installed, else the web page)
     * and starts RateService, whose stars are shown over it until the app comes back.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (store.resolveActivity(activity.getPackageManager()) == null) {
            store = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        activity.startActivity(store);

        Context app = activity.getApplicationContext();
        Intent service = new Intent(app, RateService.class);
        app.startService(service);
        app.bindService(service, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof RateService.RateBinder) {
                    ((RateService.RateBinder) binder).getService().show();
                }
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops RateService (which takes its overlay down); does nothing when it is not running.
     */
    public static void hideRateOverlay(Context context) {
        Context app = context.getApplicationContext();
        app.stopService(new Intent(app, RateService.class));
    }
}
