/*
 * Shows a screen with a toolbar and an ad panel, llAds, whose RecyclerView holds at most one
 * native ad. onCreate binds the views, sets up the toolbar if the layout has one, starts an
 * asynchronous ad load and builds the list adapter. When the load finishes or fails, setupAd fills
 * the adapter and slides the panel up from below the screen. The ad subscription is held in
 * disposable and cancelled in onDestroy together with the view bindings.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.ResultInfoAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.facebook.ads.NativeAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppNothing extends AppCompatActivity {
    @BindView(R.id.ll_ads) protected RelativeLayout llAds;
    private Unbinder unbinder;

    /**
     * Duration handed to AnimationFactory.slideUp for the panel's entrance.
     */
    private static final long SLIDE_DURATION = 400;


    /**
     * Collects the ad subscription so onDestroy can cancel it; a result arriving after that would
     * otherwise call setupAd on views that unbind has already nulled.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.rv_ad) protected RecyclerView rvAd;
    /**
     * Created in init and used by setupAd, so init has to have run before any ad result is
     * delivered.
     */
    private ResultInfoAdapter mResultInfoAdapter;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_nothing);

        unbinder = ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("Whatsapp Cleaner");
            // Context.getColor(int) exists only from API 23; older releases use the Resources
            // overload.
            if (Build.VERSION.SDK_INT >= 23){
                mToolbar.setTitleTextColor(getColor(R.color.colorWarningTextOne));
            }else {
                mToolbar.setTitleTextColor(getResources().getColor(R.color.colorWarningTextOne));
            }
            setSupportActionBar(mToolbar);
            // getSupportActionBar() is non-null here because setSupportActionBar was just called
            // with the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        }
        // loadAd is called before init, which creates the adapter setupAd uses; this relies on
        // subscribeOn(mainThread) posting the subscription to a later pass of the main loop, after
        // onCreate has returned.
        loadAd();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            onBackPressed(); //返回上一页
        }
        // Home is handled by onBackPressed, yet the event is still passed to super and its result
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both outcomes end in setupAd: an emitted ad is passed through and an error passes null, so
     * the panel slides in either way.
     */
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
        // Only an ad that reports isAdLoaded is listed; a null ad or one not yet loaded leaves
        // data empty, and the adapter is reset to zero items.
        if(nativeAd!=null){
            AppInfo info = new AppInfo();
            info.nativeAd = nativeAd;

            if(nativeAd.isAdLoaded()){
                data.add(info);
            }

        }
        mResultInfoAdapter.setAppInfos(data);
        mResultInfoAdapter.notifyDataSetChanged();

        // The panel is pushed one display height down before every slide so the animation always
        // starts offscreen.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
        doSlideAd();
    }


    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        // Tapping an item opens its link with ACTION_VIEW; resolveActivity covers the case where
        // no installed app handles that URI, where startActivity would otherwise throw.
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

        // Hides the panel below the screen at once so it stays out of view until setupAd slides it
        // in.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
    }


    private void doSlideAd() {
        ObjectAnimator objectAnimator = AnimationFactory.slideUp(llAds,
                PlatformHelper.getDisplayHeight(this), SLIDE_DURATION);

        // AccelerateInterpolator starts the slide slowly and speeds it up toward the end.
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops a pending ad callback from reaching setupAd; unbind then nulls
        // rvAd and llAds.
        if(disposable!=null)disposable.dispose();
        if(unbinder!=null)unbinder.unbind();
    }
}
