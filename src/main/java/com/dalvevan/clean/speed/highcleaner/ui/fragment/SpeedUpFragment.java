/*
 * Shows the apps that ran recently with their combined RAM use, lets the user toggle which ones to
 * stop, and sends the selected ones either to a bound BoosterService or to an animation screen.
 * From API 21 the list is built at once in onViewCreated; below that it arrives in a callback that
 * reads memory per process id. When the locale language is "en", onCreateView starts the service,
 * onStart binds it and onStop unbinds it. boost() first asks for accessibility and, from API 23,
 * overlay permission, using flags that onStart logs and clears when the user comes back from
 * settings.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.ram.BoosterService;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.ImportantPermission;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.CacheAdapter;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpeedUpFragment extends BaseFragment {
    @BindView(R.id.progress_layout)
    protected ConstraintLayout progressLayout;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    @BindView(R.id.rv_apps)
    protected RecyclerView rvApps;

    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;

    @BindView(R.id.boost_button)
    protected TextView boostButton;

    @BindView(R.id.ram_info)
    protected TextView tvRam;

    private CacheAdapter appsAdapter;
    /**
     * Adapter positions whose click reported isCached false; a later click on the same position
     * reporting true removes it again.
     */
    private Set<Integer> positionSet = new HashSet<>();
    /**
     * Running total of ramSize over the listed apps, summed anew each time the view is created. On
     * API 23 and lower, list clicks also move it up and down.
     */
    private long size = 0;
    private int counter;
    private List<PackageInfo> list;
    /**
     * Filled in onViewCreated, or in its callback on older API levels; boost() reads the selected
     * flag of each entry and initAdapter adds each entry to the adapter.
     */
    private List<PackageInfo> appsToBoost;
    /**
     * Main-looper handler, so the delayed work in initAdapter runs on the UI thread where it
     * touches views.
     */
    private Handler mHandler;
    /**
     * True while the user is away in accessibility settings after the dialog; onStart logs the
     * outcome and resets it.
     */
    private boolean accessibilityDialogShown;
    /**
     * Set by either dialog button for the overlay permission; while true and the permission is
     * still missing, boost() skips the service and goes straight to the result screen.
     */
    private boolean overlayDialogShown;
    private boolean autoStartShowed;
    private boolean langEn = false;
    private BoosterService boosterService;
    /**
     * True from the bindService call until onStop unbinds, so a binding whose connection has not
     * arrived yet is released too.
     */
    boolean bound;


    public SpeedUpFragment() {
        // Required empty public constructor
    }

    /**
     * Wired to the rl_back view by SpeedUpFragment_ViewBinding.
     */
    @OnClick
    protected void back() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        list = new ArrayList<>();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart binds again when the user comes back.
        if (bound) {
            Log.e("MyTest", "Unbind Boost Service");
            getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The dialog text embeds the Android release and the size currently shown, built from the text
     * of tvSize and tvSign. The two listeners only set the flag for the permission in play and
     * open its settings screen.
     */
    private void showPermissionAskDialog(final ImportantPermission permission) {
        PermissionDialogFragment fragment = new PermissionDialogFragment.Builder(getActivity())
                .withTitleRes(R.string.permission_dialog_title_boost)
                .withContent(getString(R.string.permission_dialog_content_boost, Build.VERSION.RELEASE, tvSize.getText() + " " + tvSign.getText()))
                .withPositiveTextRes(R.string.permission_dialog_enable_boost)
                .withDismissOnPositive(true)
                .withCloseClickListener(view -> {
                    // Closing the overlay dialog still counts as shown, so the next boost() click
                    // does not ask again and shows the result screen without calling the service.
                    switch (permission) {
                        case OVERLAY:
                            overlayDialogShown = true;
                            break;
                        default:
                            break;
                    }
                })
                .withPositiveClickListener(view -> {
                            switch (permission) {
                                case ACCESSIBILITY:
                                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                                    accessibilityDialogShown = true;
                                    break;
                                case OVERLAY:
                                    // The "package:" URI points the overlay settings screen at
                                    // this app's own entry.
                                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getActivity().getPackageName())));
                                    overlayDialogShown = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                )
                .build();
        fragment.show(getChildFragmentManager(), PermissionDialogFragment.class.getName());

    }

    @OnClick
    protected void boost() {
        // The flag is set only while the user is in settings, and onStart clears it on return, so
        // a permission that is still missing brings the dialog back on the next click.
        if (!accessibilityDialogShown && !ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
            showPermissionAskDialog(ImportantPermission.ACCESSIBILITY);
            return;
        }

        // When the stored value is -1 it is overwritten with 0, so this block runs only until that
        // write; it also turns the rate dialog on and logs an event.
        if (PreferenceUtils.getCancelRateDialogTime(getContext()) == -1) {
            PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
            PreferenceUtils.setIsShowRateDialog(getContext(), true);
            Logger.logFacebookEvent("accessibility_overlay");
        }

        List<PackageInfo> chosenApps = new ArrayList<>();
        for (PackageInfo ramApp : appsToBoost) {
            if (ramApp.selected)
                chosenApps.add(ramApp);
        }
        // Nothing selected: the user sees a toast and no screen change happens.
        if (chosenApps.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
            return;
        }

        // Same selection as chosenApps, converted to the service's Application model.
        List<Application> applications = new ArrayList<>();
        for (PackageInfo ramApp : appsToBoost) {
            Application app = new Application();
            app.setPackageName(ramApp.packageName);
            app.setSize(ramApp.ramSize);
            if (ramApp.selected)
                applications.add(app);
        }

        // Outside English the service is never started or bound, so the chosen apps and the size
        // go to the animation screen instead.
        if (!langEn) {
            Utils.sendNotSupportLocale(getContext());
            replaceFragment(RazorAnimationsFragment.newInstance(chosenApps, size, false));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!overlayDialogShown && !ImportantPermission.OVERLAY.isGranted(getActivity())) {
                    showPermissionAskDialog(ImportantPermission.OVERLAY);
                    return;
                }
                // The overlay dialog was shown but the permission is still missing, so no service
                // call is made and only the result screen with the current size is shown.
                if (overlayDialogShown & !ImportantPermission.OVERLAY.isGranted(getContext())) {
                    String[] data = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                    replaceFragment(ResultFragment.newInstance(getString(R.string.boost), data[0], data[1]));
                } else if (boosterService != null) {
                    // boosterService is null until onServiceConnected has run; the click then
                    // does nothing.
                    boosterService.boost(applications,
                            new ServiceResultCallback() {
                                @Override
                                public void success() {
                                    // On API levels above 23, list clicks do not change size, so
                                    // the result shows the total of all listed apps whatever was
                                    // selected.
                                    String[] data = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                                    replaceFragment(ResultFragment.newInstance(getString(R.string.boost), data[0], data[1]));

                                }

                                @Override
                                public void failure() {
                                    // A failed boost hides the button, so it cannot be retried
                                    // from this screen.
                                    boostButton.setVisibility(View.GONE);
                                }
                            });
                }
            } else {
                // Below API 23 there is no overlay check; the call is made only once the service
                // is connected, and a failure leaves the screen unchanged.
                if (applications.size() != 0 && boosterService != null) {
                    boosterService.boost(applications, new ServiceResultCallback() {
                        @Override
                        public void success() {

                            String[] data = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                            replaceFragment(ResultFragment.newInstance(getString(R.string.boost), data[0], data[1]));

                        }

                        @Override
                        public void failure() {

                        }
                    });
                }
            }
        }
    }


    /**
     * Each permission outcome is logged once per trip to settings, because each flag is cleared
     * right after its event.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (accessibilityDialogShown) {
            if (ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_NOT_GRANTED");
            }
            accessibilityDialogShown = false;
        }
        if (overlayDialogShown) {
            if (ImportantPermission.OVERLAY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }
            overlayDialogShown = false;
        }
        // The one place the service is bound; onStop unbinds it.
        if (langEn && !bound) {
            // bound takes bindService's return value, so a binding that could not be made is tried
            // again on the next onStart.
            bound = getContext().bindService(new Intent(getContext(), BoosterService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speed_up, container, false);
        ButterKnife.bind(this, view);

        // The only place langEn is set. Starting and binding (in onStart) depend on it, so it must
        // be set before the check below.
        if (Utils.getCurrentLocale(getContext()).getLanguage().equals("en"))
            langEn = true;

        if (langEn) {
            Context context = getContext();
            Intent boostIntent = new Intent(context, BoosterService.class);
            // Starting the service as well as binding it lets it keep running after onStop
            // unbinds.
            context.startService(boostIntent);
        }

        return view;
    }

    /**
     * The progress view stays visible until initAdapter or the empty-list branch hides it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvApps.setLayoutManager(manager);
        // Reset so that a recreated view does not add the same apps to an old total.
        size = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appsToBoost = Utils.applicationToPackageInfo(getContext(), Utils.getRunRecentlyApps(getContext()));
            for (PackageInfo app : appsToBoost)
                size += app.ramSize;
            // formatMemSizeMas returns {number, unit}.
            tvSize.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[0]);
            tvSign.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[1]);
            appsAdapter = new CacheAdapter(appsToBoost);
            initAdapter();

            // With no recent apps, the size stays 0 and the user is sent straight to the animation
            // screen with the empty list.
            if (appsToBoost.size() == 0)
                replaceFragment(RazorAnimationsFragment.newInstance(appsToBoost, size, false));
        } else {
            // The map holds process name to pid. Memory is read per pid and added to size; for
            // example two processes reporting 30 and 20 raise size from 0 to 50.
            Utils.getRunningProcessesForAndroid_6(map -> {
                Context context = getContext();
                final List<Application> apps = new ArrayList<Application>();
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    Log.e("MAP", "pid= " + entry.getValue() + "   " + entry.getKey());
                    Application currentApp = new Application(entry.getValue(), entry.getKey());
                    long memoryOfApp = Utils.getMemoryOfApp(context, currentApp.getPid());
                    currentApp.setSize(memoryOfApp);
                    size += memoryOfApp;

                    apps.add(currentApp);
                }
                tvSize.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[0]);
                tvSign.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[1]);

                if (apps.size() != 0) {
                    appsToBoost = Utils.applicationToPackageInfo(getContext(), apps);
                    appsAdapter = new CacheAdapter(appsToBoost);
                    // cleanXml is set only on this older-API path.
                    appsAdapter.cleanXml = true;
                    initAdapter();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    tvProcessing.setText("Available");
                    long available = getRamManager().getAvailableMemory();
                    long total = getRamManager().getTotalMemory();
                    tvRam.setText(DeviceMemoryInfo.formatMemSize(available, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(total, 1, ""));
                    Log.e("Running_APP", "Size = 0");

                    replaceFragment(RazorAnimationsFragment.newInstance(appsToBoost, size, false));
                }


            }, getContext());
        }
    }

    /**
     * boosterService is set only once the connection completes; boost depends on that.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            bound = true;
            boosterService = ((BoosterService.BoosterBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes boost() skip its service calls until the connection
            // comes back.
            boosterService = null;
            bound = false;
        }
    };


    /**
     * Waits 1000 ms on the main thread, then installs the click listener, attaches the adapter,
     * adds each app, and swaps the progress view for the list, the button and an "available/total"
     * RAM line.
     */
    private void initAdapter() {
        mHandler.postDelayed(() -> {
            appsAdapter.isCache = false;
            appsAdapter.setOnApplicationClickListener((app, isCached, position) -> {
                // On API 23 and lower, each toggle moves app.ramSize in or out of size and
                // refreshes the label. Newer versions only track positions.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // For example, with size 500 and an app of ramSize 120, deselecting it shows
                    // 380 and selecting it again returns to 500.
                    if (!isCached) {
                        size -= app.ramSize;
                        positionSet.add(position);
                    } else {
                        size += app.ramSize;
                        positionSet.remove(position);
                    }
                    setSize(tvSize, tvSign, size);
                } else {
                    if (!isCached)
                        positionSet.add(position);
                    else
                        positionSet.remove(position);
                }
            });
            // The adapter is attached empty and filled one app at a time through addApp.
            rvApps.setAdapter(appsAdapter);
            for (PackageInfo app : appsToBoost)
                appsAdapter.addApp(app);
            rvApps.scrollToPosition(0);

            rvApps.setVisibility(View.VISIBLE);
            boostButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            tvProcessing.setText("Available");
            long available = getRamManager().getAvailableMemory();
            long total = getRamManager().getTotalMemory();
            tvRam.setText(DeviceMemoryInfo.formatMemSize(available, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(total, 1, ""));
        }, 1000);
    }
}
