/*
 * Drives one full-screen native ad. onCreate shows only the spinner and asks AdManager for an ad
 * on the install source's fbAll placement. showAd fills the views and swaps the spinner for the
 * content. onDestroy releases the subscription, the ad and the view bindings. A failed load, or an
 * ad not reported as loaded, finishes the activity without showing anything.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import io.reactivex.disposables.Disposable;

/**
 * Full-screen Facebook native ad. Shows a progress bar while the ad loads, then the ad; closes on
 * the close view and as soon as no ad loads.
 */
public class AdActivity extends AppCompatActivity {
    @BindView(R.id.media_ad) MediaView mediaView;
    @BindView(R.id.img_big_pic) ImageView imgBigPic;
    @BindView(R.id.container_ad_choices_ad_activity) FrameLayout containerAdChoice;
    @BindView(R.id.img_icon_ad_activity) ImageView imgIconAd;
    @BindView(R.id.txt_title_ad_activity) TextView tvTitle;
    @BindView(R.id.txt_social_context_ad_activity) TextView tvSocialContext;
    @BindView(R.id.txt_description_ad_activity) TextView tvDescription;
    @BindView(R.id.txt_install) TextView tvInstall;
    @BindView(R.id.rl_ad_activity) RelativeLayout rlAdActivity;
    @BindView(R.id.progress_bar_ad) ProgressBar progressBar;
    @BindView(R.id.close_fb_ad) View closeFBAdsView;

    private Unbinder unbinder;
    /**
     * Kept so that onDestroy can cancel a load that is still pending; AdManager then destroys the
     * unloaded ad.
     */
    private Disposable adDisposable;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        unbinder = ButterKnife.bind(this);

        // The ad content stays hidden until showAd has filled every view.
        progressBar.setVisibility(View.VISIBLE);
        rlAdActivity.setVisibility(View.GONE);

        // The answer comes on the main thread; with no ad there is nothing to show.
        adDisposable = AdManager.getInstance(this).loadFbAd(null)
                .subscribe(this::showAd, throwable -> finish());
    }

    private void showAd(NativeAd ad) {
        if (!ad.isAdLoaded()) {
            finish();
            return;
        }
        // Stored only after the load check, so onDestroy only destroys an ad this screen
        // displayed.
        nativeAd = ad;

        tvTitle.setText(ad.getAdTitle());
        tvSocialContext.setText(ad.getAdSocialContext());
        tvDescription.setText(ad.getAdBody());
        tvInstall.setText(ad.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), imgIconAd);
        mediaView.setNativeAd(ad);

        // Cleared first so the container holds exactly one AdChoices view.
        containerAdChoice.removeAllViews();
        containerAdChoice.addView(new AdChoicesView(this, ad, true));
        // Only the call-to-action view reacts to taps as a click on the ad.
        ad.registerViewForInteraction(tvInstall);

        progressBar.setVisibility(View.GONE);
        rlAdActivity.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_fb_ad)
    void closeFbAd() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing a pending load destroys its unloaded ad through AdManager's cancellable.
        // nativeAd is set only for a shown ad, so no ad is destroyed twice.
        if (adDisposable != null) adDisposable.dispose();
        if (nativeAd != null) nativeAd.destroy();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
