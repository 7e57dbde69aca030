/*
 * Scans installed apps for cache and then cleans it. onViewCreated starts the scan from
 * BaseFragment. Each PackageEvent from the bus adds the package, pre-selected, to the CacheAdapter
 * and moves the progress bar, and FinishEvent replaces the progress view with the list and the
 * clean button. The adapter's size field holds the total that every size label reads. On click,
 * cleanCache checks the accessibility permission, then, depending on platform level and whether
 * the locale is English, either passes the selected packages to the animation screen or asks
 * CleanCacheService to clean them. The service is started in onCreateView and bound from onStart
 * to onStop.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.CleanCacheService;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.ImportantPermission;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.PackageEvent;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.CacheAdapter;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanFragment extends BaseFragment {

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;

    @BindView(R.id.tv_package)
    protected TextView tvPackage;

    @BindView(R.id.selected_size)
    protected TextView tvSelectedSize;

    @BindView(R.id.selected_layout)
    protected RelativeLayout selectedLayout;

    @BindView(R.id.progress)
    protected ProgressBar progress;

    @BindView(R.id.progress_layout)
    protected ConstraintLayout progressLayout;

    @BindView(R.id.clean_cache_button)
    protected TextView cleanCacheButton;

    @BindView(R.id.rv_cache_apps)
    protected RecyclerView rvCacheAppsToClean;

    /**
     * Set when FinishEvent arrives.
     */
    private boolean isFinishedLoading = false;

    private CacheAdapter adapterCacheGarbage;

    /**
     * Set when the overlay dialog is closed or opens its settings screen. cleanCache reads it to
     * decide whether to ask, and onStart logs the outcome and clears it.
     */
    private boolean overlayDialogShown;
    /**
     * Set when the accessibility settings screen is opened from the dialog, so that onStart logs
     * the outcome once on return.
     */
    private boolean accessibilityDialogShown;
    /**
     * Number of packages reported so far, capped at 100 by increaseProgress.
     */
    private int currentProgress = 0;
    /**
     * True when the current locale's language is "en". It is set in onCreateView and gates the
     * service path.
     */
    private boolean langEn = false;

    /**
     * Set by the connection callbacks; it is null before the connection arrives and after a
     * disconnect.
     */
    private CleanCacheService cleanCacheService;
    /**
     * True from the bindService call until onStop unbinds, so a binding whose connection has not
     * arrived yet is released too.
     */
    boolean bound;
    /**
     * Casts the binder to CleanCacheService.BoosterBinder to get the service instance, so the
     * intent must target CleanCacheService.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            CleanCacheService.BoosterBinder b = (CleanCacheService.BoosterBinder) service;
            cleanCacheService = b.getService();
            Log.e("MyTest", "Service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanCacheService = null;
            bound = false;
            Log.e("MyTest", "Service DIS-connected");
        }
    };

    @OnClick
    protected void back() {
        // The view binding calls this from the back control; it pops this screen off the back
        // stack.
        getFragmentManager().popBackStack();
    }

    /**
     * Advances one step per reported package. With 3 packages the bar reads 3 until FinishEvent
     * sets it to its max, and after 100 packages it stays at 100.
     */
    private void increaseProgress() {
        if (currentProgress < 100) {
            currentProgress++;
            progress.setProgress(currentProgress);
        }
    }

    /**
     * The dialog text carries the Android release and the size now shown in tvSize and tvSign. It
     * is shown in the child fragment manager.
     */
    private void showPermissionAskDialog(ImportantPermission permission) {
        CleanFragment currentFragment = this;
        new PermissionDialogFragment.Builder(getActivity())
                .withTitleRes(R.string.permission_dialog_title_boost)
                .withContent(getString(R.string.permission_dialog_content_boost, Build.VERSION.RELEASE, tvSize.getText()+" "+  tvSign.getText()))
                .withPositiveTextRes(R.string.permission_dialog_enable_boost)
                .withDismissOnPositive(true).withCloseClickListener(e -> {
            // Closing the overlay dialog still marks it shown, so the next click in cleanCache
            // goes to the result screen instead of asking again.
            switch (permission) {
                case ACCESSIBILITY:
                    break;
                case OVERLAY:
                    currentFragment.overlayDialogShown = true;
                    break;
            }
        })
                .withPositiveClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the system settings screen for the permission; the overlay screen
                        // gets this app's package as a "package:" URI.
                        switch (permission) {
                            case ACCESSIBILITY:
                                currentFragment.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                                currentFragment.accessibilityDialogShown = true;
                                break;
                            case OVERLAY:
                                currentFragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + currentFragment.getActivity().getPackageName())));
                                currentFragment.overlayDialogShown = true;
                                break;
                        }
                    }

                }).build().show(getChildFragmentManager(), PermissionDialogFragment.class.getName());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clearing bound keeps a later onStop from unbinding a second time; onStart binds again.
        if(bound){
            Log.e("MyTest", "Unbind Clean Cache Service");
            getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    @OnClick
    protected void cleanCache() {

        // Without accessibility nothing is cleaned. The dialog only sends the user to settings,
        // and the button must be pressed again.
        if (!ImportantPermission.ACCESSIBILITY.isGranted(getActivity())){
            showPermissionAskDialog(ImportantPermission.ACCESSIBILITY);
        } else {
            // A total of zero only shows a toast.
            if (getSize() == 0){
                Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<PackageInfo> arrayList = new ArrayList();
            arrayList.addAll(adapterCacheGarbage.getList());
            List<Application> applications = new ArrayList<Application>();
            List<PackageInfo> selectedPackages = new ArrayList<PackageInfo>();
            // An Application is built for every entry, but only selected ones are kept.
            // applications and selectedPackages are filled together, so they stay index-aligned.
            for(PackageInfo app: arrayList){
                Application application = new Application();
                application.setPackageName(app.packageName);
                application.setSize(app.cacheSize);
                if(app.selected){
                    applications.add(application);
                    selectedPackages.add(app);
                }
            }
            // Three paths follow. Below Android M, Utils.clearCache runs and the animation screen
            // opens. At M and above with a non-English locale, the locale is reported and the
            // animation screen opens. With English, the overlay permission and the service path
            // apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!langEn){
                    Utils.sendNotSupportLocale(getContext());

                    replaceFragment(RazorAnimationsFragment.newInstance(selectedPackages, getSize(), true));
                }else {
                    // One-time rate dialog setup, the same as in onCreateView, guarded by the
                    // stored time being -1.
                    if(PreferenceUtils.getCancelRateDialogTime(getContext()) == -1){
                        PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
                        PreferenceUtils.setIsShowRateDialog(getContext(), true);
                        Logger.logFacebookEvent("accessibility_overlay");
                    }

                    // While overlayDialogShown is false and the permission is missing, the dialog
                    // is shown and this click ends here.
                    if (!overlayDialogShown) {
                        if (!ImportantPermission.OVERLAY.isGranted(getActivity())) {
                            showPermissionAskDialog(ImportantPermission.OVERLAY);
                            return;
                        }
                    }
                    // Overlay was refused: skip the service and show the result directly
                    if(overlayDialogShown & !ImportantPermission.OVERLAY.isGranted(getContext())){

                        // Passes 1 as the second formatting argument here, while the success path
                        // below passes 0.
                        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(getSize(), 1);

                        replaceFragment(ResultFragment.newInstance(getString(R.string.clean), sizes[0], sizes[1]));
                    }
                    else if (cleanCacheService != null)
                    {
                        // On success the result screen shows the size as it is when the callback
                        // runs. On failure nothing happens and this screen stays. Before the
                        // connection arrives the click does nothing.
                        cleanCacheService.clean(applications, new ServiceResultCallback() {
                            @Override public void success() {
                                String[] sizes = DeviceMemoryInfo.formatMemSizeMas(getSize(), 0);
                                replaceFragment(ResultFragment.newInstance(getString(R.string.clean), sizes[0], sizes[1]));
                            }

                            @Override public void failure() {
                            }
                        });


                    }
                }

            } else {
                Utils.clearCache(getContext());
                replaceFragment(RazorAnimationsFragment.newInstance(selectedPackages, getSize(), true));
            }

        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts until onDetach, so events can arrive while this fragment is not
        // added; both handlers return early in that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clean, container, false);
        ButterKnife.bind(this, view);
        // The locale is read once per view creation, and only English turns on the service path.
        if (Utils.getCurrentLocale(getContext()).getLanguage().equals("en")){
            langEn = true;
        }
        if(PreferenceUtils.getCancelRateDialogTime(getContext()) == -1){
            PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
            PreferenceUtils.setIsShowRateDialog(getContext(), true);
            Logger.logFacebookEvent("accessibility_overlay");
        }

        // Starts the service under the same condition that onStart uses to bind to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && langEn) {

            Context context = getContext();
            context.startService(new Intent(context, CleanCacheService.class));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh empty adapter is created each time the view is made, and the scan fills it
        // again.
        adapterCacheGarbage = new CacheAdapter(new ArrayList<>());
        initAdapter(rvCacheAppsToClean, adapterCacheGarbage);

        // Shows only the progress view until FinishEvent shows the list and the button.
        progressLayout.setVisibility(View.VISIBLE);
        rvCacheAppsToClean.setVisibility(View.GONE);
        cleanCacheButton.setVisibility(View.GONE);

        // Must follow the adapter setup, because the PackageEvent handler writes into
        // adapterCacheGarbage.
        scanAppsCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs when the user returns from a settings screen opened by the dialog.
        if (accessibilityDialogShown){
            if (ImportantPermission.ACCESSIBILITY.isGranted(getActivity())){
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_NOT_GRANTED");
            }
            accessibilityDialogShown = false;
        }


        if (overlayDialogShown){
            if (ImportantPermission.OVERLAY.isGranted(getActivity())){
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }
            overlayDialogShown = false;
        }
        // The one place the service is bound (same condition as the start in onCreateView);
        // onStop unbinds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && langEn && !bound) {
            bound = getContext().bindService(new Intent(getContext(), CleanCacheService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        // Delivered on the main thread, so views may be changed directly here.
        if(!isAdded()){
            return;
        }
        isFinishedLoading = true;
        progressLayout.setVisibility(View.GONE);
        rvCacheAppsToClean.setVisibility(View.VISIBLE);
        cleanCacheButton.setVisibility(View.VISIBLE);

        tvProcessing.setText("Cache Freeable");
        progress.setProgress(progress.getMax());
        setSize(tvSize, tvSign, getSize());
        tvPackage.setVisibility(View.GONE);
        tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " "));
        selectedLayout.setVisibility(View.VISIBLE);

        // When no package passed the threshold the list is empty, and the screen goes straight to
        // the animation screen with an empty list.
        if (adapterCacheGarbage.getList().size()==0){
            replaceFragment(RazorAnimationsFragment.newInstance(new ArrayList<>(), getSize(), true));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageEvent event) {
        if(!isAdded()){
            return;
        }

        // Shows the package name being scanned and refreshes the size labels before the package is
        // added.
        tvPackage.setText(event.packageInfo.packageName);
        increaseProgress();
        setSize(tvSize, tvSign, getSize());
        addToAdapter(event.packageInfo, adapterCacheGarbage);
    }

    /**
     * Marks the package selected and adds its cacheSize to the adapter total before inserting the
     * row. For example, packages of 2000 and 500 leave size at 2500. Scrolling to 0 keeps the top
     * of the list in view.
     */
    private void addToAdapter(PackageInfo packageInfo, CacheAdapter adapter) {
        packageInfo.selected = true;
        adapter.size += packageInfo.cacheSize;
        adapter.addApp(packageInfo);
        rvCacheAppsToClean.scrollToPosition(0);
    }


    /**
     * Hides the spinner, shows the icon and writes the size with no separator between number and
     * unit.
     */
    private void setTextView(ProgressBar progressBar, ImageView imageView, TextView textView, long cacheSize) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(DeviceMemoryInfo.formatMemSize(cacheSize, 1, ""));
    }


    /**
     * Sets the adapter's isCache and cleanXml flags and a click listener that rewrites the
     * selected-size label from getSize after each toggle.
     */
    private void initAdapter(RecyclerView recyclerView, CacheAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.isCache = true;
        adapter.cleanXml = true;
        adapter.setOnApplicationClickListener(((packageInfo, selected, itemPosition) -> {
            tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " "));
        }));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the adapter's total, so it needs onViewCreated to have created the adapter first.
     */
    private long getSize(){
        return adapterCacheGarbage.size;
    }


}
