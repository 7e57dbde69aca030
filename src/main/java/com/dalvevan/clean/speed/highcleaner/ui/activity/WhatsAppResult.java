/*
 * Result screen that reads a total size passed as the string extra "size" and shows it as a
 * formatted figure in tvSize and a sign in tvSign, above an ad panel. onCreate binds the views,
 * fills the size labels, builds the ad list in init and then starts the ad load. The load's result
 * or error goes to setupAd, which fills the list and slides the panel up. onDestroy cancels the
 * load and unbinds the views.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.ResultInfoAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.facebook.ads.NativeAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * WhatsAppResult 清理whatsapp结果页面
 */

public class WhatsAppResult extends AppCompatActivity {

    @BindView(R.id.tv_name) protected TextView tvName;
    @BindView(R.id.rl_clean) protected RelativeLayout rlClean;
    @BindView(R.id.tv_size) protected TextView tvSize;
    @BindView(R.id.tv_sign) protected TextView tvSign;
    @BindView(R.id.ll_ads) protected RelativeLayout llAds;
    private Unbinder unbinder;
    protected AdManager adManager;

    private static final long SLIDE_DURATION = 400;


    private CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.rv_ad) protected RecyclerView rvAd;
    private ResultInfoAdapter mResultInfoAdapter;

    /**
     * Bound to the rl_back view; behaves like the system back action.
     */
    @OnClick(R.id.rl_back)
    protected void back() {
        //跳转页面
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_result);

        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // The extra arrives as a string; when it is absent, the size labels keep their layout
        // text.
        String size = intent.getStringExtra("size");
        if (size!=null) {
            // Long.valueOf throws NumberFormatException if the string is not a plain decimal long,
            // which would abort onCreate.
            long totalSize = Long.valueOf(size);
            // The first element of the returned array goes to tvSize and the second to tvSign.
            String[] mSizeInfo = DeviceMemoryInfo.formatMemSizeMas(totalSize,1);
            tvSize.setText(mSizeInfo[0]);
            tvSign.setText(mSizeInfo[1]);
        }

        // Here init runs before loadAd, so the adapter exists before any ad result can reach
        // setupAd.
        init();
        loadAd();
    }



    private void loadAd() {


        disposable.add(
                AdManager.getInstance(this)
                        .loadFbAd(null)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (nativeAd)-> {
                                    setupAd(nativeAd);
                                },
                                (error) -> {
                                    setupAd(null);
                                })
        );
    }

    private void setupAd(NativeAd nativeAd) {

        List<AppInfo> data = new ArrayList<>();


        // An ad is listed only if present and isAdLoaded; otherwise the list becomes empty, but
        // the panel still slides in.
        if(nativeAd!=null){
            AppInfo info = new AppInfo();
            info.nativeAd = nativeAd;

            if(nativeAd.isAdLoaded()){
                data.add(info);
            }

        }


        mResultInfoAdapter.setAppInfos(data);
        mResultInfoAdapter.notifyDataSetChanged();

        // Moved one display height down before sliding, so each slide starts offscreen.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
        doSlideAd();
    }



    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        // Opens the tapped item's link; the resolveActivity check keeps startActivity from
        // throwing when nothing handles the URI and shows a toast instead.
        mResultInfoAdapter.setOnAppClickListener((appInfo) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Intent available to handle action",
                        Toast.LENGTH_LONG).show();
            }

        });
        rvAd.setAdapter(mResultInfoAdapter);

        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
    }


    /**
     * Builds a fresh animator on each call from llAds, the display height and SLIDE_DURATION, then
     * runs it with an accelerating curve.
     */
    private void doSlideAd() {
        ObjectAnimator objectAnimator = AnimationFactory.slideUp(llAds,
                PlatformHelper.getDisplayHeight(this), SLIDE_DURATION);

        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late ad result from calling setupAd after unbind has nulled the views.
        if(disposable!=null)disposable.dispose();
        if(unbinder!=null)unbinder.unbind();
    }
}
