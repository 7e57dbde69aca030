/*
 * Shows a list of apps fetched from a REST endpoint, opens an app's link when its row is tapped,
 * and puts a native ad row in once the list has data. onViewCreated sets up the adapter and calls
 * loadData only when there is internet. The response callback fills the adapter and then calls
 * loadAd, whose subscription lives in disposable until onPause clears it. Every failure path hides
 * the progress bar and shows the "no apps" text.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.TopAppsAdapter;
import com.dalvevan.clean.speed.highcleaner.web.DroolRestService;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.dalvevan.clean.speed.highcleaner.web.model.AppListInfoResponse;
import com.facebook.ads.NativeAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopAppsFragment extends BaseFragment {

    @BindView(R.id.list_apps)
    protected RecyclerView appsRecyclerView;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    @BindView(R.id.txt_no_apps)
    protected TextView noAppsTextView;

    public static final String LOG_TAG = TopAppsFragment.class.getName();
    private TopAppsAdapter mAdapter;
    /**
     * Holds the ad-loading subscription so onPause can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public TopAppsFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_top_apps, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appsRecyclerView.setHasFixedSize(false);
        mAdapter = new TopAppsAdapter();
        // resolveActivity is checked first because startActivity throws when no activity can
        // handle the link; in that case a toast is shown instead.
        mAdapter.setOnAppClickListener(app -> {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.link));
            if (playStoreIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(playStoreIntent);
            } else {
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }
        });
        appsRecyclerView.setAdapter(mAdapter);

        // Without internet no request is sent; the empty message is shown at once.
        if (PlatformHelper.hasInternet(getActivity())) {
            loadData();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            noAppsTextView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAd() {
        // Subscribing and observing on the main thread means addAdToAdapter can touch the adapter
        // and list directly; errors are only printed.
        disposable.add(AdManager.getInstance(getContext()).loadFbAd(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addAdToAdapter, Throwable::printStackTrace));
    }

    private void addAdToAdapter(NativeAd nativeAd) {
        // Only an ad that has finished loading is wrapped in an AppInfo and added.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            mAdapter.addAppInfo(appInfo);
            // The adapter is told the new row sits at position 0, and the list scrolls there.
            mAdapter.notifyItemInserted(0);
            appsRecyclerView.scrollToPosition(0);
        }
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);

        // The install time is sent as a yyyy-MM-dd string computed in the US/Pacific zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("US/Pacific"));

        String date = sdf.format(PlatformHelper.getInstallTime(getActivity()));

        if (TextUtils.isEmpty(date)) {
            date = "";
        }

        Call<AppListInfoResponse> call = DroolRestService.getApi().getAppsListInfo(date);

        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // main thread on Android.
        call.enqueue(new Callback<AppListInfoResponse>() {
            @Override
            public void onResponse(Call<AppListInfoResponse> call, Response<AppListInfoResponse> response) {
                // The reply can arrive after the fragment is gone, when its activity and views are
                // no longer there.
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.INVISIBLE);
                if (response == null) {
                    noAppsTextView.setVisibility(View.VISIBLE);
                    return;
                }
                AppListInfoResponse body = response.body();
                // A body that is present but comes with a failed HTTP status or a false success
                // flag counts as no data.
                if (body != null && (!response.isSuccessful() || !body.success)) {
                    noAppsTextView.setVisibility(View.VISIBLE);
                    return;
                }

                // Failed HTTP responses usually carry no body, so they end here.
                if (body == null) {
                    noAppsTextView.setVisibility(View.VISIBLE);
                    return;
                }

                List<AppInfo> data = body.data;

                if (data == null) {
                    Logger.logd("Top Apps: ", "response = " + body.toString());
                    noAppsTextView.setVisibility(View.VISIBLE);
                } else {
                    if (data.isEmpty())
                        noAppsTextView.setVisibility(View.VISIBLE);
                    else {
                        noAppsTextView.setVisibility(View.INVISIBLE);
                        mAdapter.setAppInfos(data);
                        mAdapter.notifyDataSetChanged();
                        // The ad is requested only once real rows are shown.
                        loadAd();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppListInfoResponse> call, Throwable t) {
                Log.e("Top Apps: ", t.toString());
                progressBar.setVisibility(View.INVISIBLE);
                noAppsTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() cancels the pending ad load but, unlike dispose(), leaves the container usable
        // for later adds.
        disposable.clear();
    }
}
