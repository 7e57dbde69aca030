/*
 * Shows one AdMob unified native ad inside a RecyclerView row. The constructor binds the views,
 * hides the ad view and starts a load with the native ad unit id from resources. When an ad
 * arrives, fillAd copies its headline, icon, body, call-to-action and either video or image into
 * the bound views, registers them on the UnifiedNativeAdView, and only then shows it. A failed
 * load is only logged, so the row keeps its ad view hidden. Each holder requests once, at
 * construction, and bind does nothing, so a recycled holder keeps whatever ad it already shows.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobNativeAdViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tv_ad_mob)
  protected TextView tvAdMob;

  @BindView(R.id.img_ad)
  protected ImageView imgAd;

  @BindView(R.id.media_ad)
  protected MediaView mediaView;

  @BindView(R.id.tv_ad_description)
  protected TextView tvDescription;

  @BindView(R.id.btn_open_ad)
  protected TextView btnAd;

  @BindView(R.id.native_content_ad)
  protected UnifiedNativeAdView adView;

  @BindView(R.id.ll_parent)
  protected ViewGroup llParent;

  @BindView(R.id.img_icon)
  ImageView imgIcon;

  public AdMobNativeAdViewHolder(final View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    Context context = itemView.getContext();

    // Hidden until fillAd completes, so a row whose load is pending or has failed shows no empty
    // ad frame.
    adView.setVisibility(View.GONE);

    AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native))
        .withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int errorCode) {
            Log.d("ResultInfoAdapterTag", "error = " + errorCode);
          }
        }).forUnifiedNativeAd(ad -> fillAd(ad))
        .withNativeAdOptions(new NativeAdOptions.Builder()
            .setImageOrientation(1)
            .setAdChoicesPlacement(1)
            .build())
        .build();


    // The load is asynchronous, so fillAd runs later from the loader's callback, not before the
    // constructor returns.
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  public void bind() {

  }

  private void fillAd(UnifiedNativeAd nativeAd) {
    // A null ad leaves the ad view hidden.
    if (nativeAd == null) return;

    tvAdMob.setText(nativeAd.getHeadline());
    // Each asset view is registered on the UnifiedNativeAdView so the SDK ties impressions and
    // clicks to it.
    adView.setHeadlineView(tvAdMob);

    NativeAd.Image icon = nativeAd.getIcon();
    // The icon is optional; without one, imgIcon keeps whatever drawable it already had.
    if (icon != null) imgIcon.setImageDrawable(icon.getDrawable());

    tvDescription.setText(nativeAd.getBody());
    adView.setBodyView(tvDescription);

    btnAd.setText(nativeAd.getCallToAction());
    // The whole llParent group, not just btnAd, is registered as the call-to-action, so a tap
    // anywhere in it counts as an ad click.
    adView.setCallToActionView(llParent);

    // Video ads use the MediaView and hide the static image; otherwise the image view is
    // registered and the MediaView is hidden.
    if (nativeAd.getVideoController().hasVideoContent()) {
      imgAd.setVisibility(View.GONE);
      adView.setMediaView(mediaView);
    } else {
      mediaView.setVisibility(View.GONE);
      adView.setImageView(imgAd);
      List<NativeAd.Image> images = nativeAd.getImages();

      // Only the first image is shown, and an empty list leaves imgAd unchanged.
      if (!images.isEmpty()) {
        imgAd.setImageDrawable(images.get(0).getDrawable());
      }
    }

    // The ad is attached only after every asset view is assigned, and then the view is made
    // visible.
    adView.setNativeAd(nativeAd);
    adView.setVisibility(View.VISIBLE);
  }
}
