/*
 * Holds a Facebook banner ad in a RecyclerView row. The constructor creates a banner with a height
 * of 50 for the middle placement id from AdManager, hides the container and starts loading. Only a
 * successful load adds the banner to the container and shows it. Errors, clicks and impressions
 * are ignored, so a failed load leaves the container hidden. Each holder loads once at
 * construction, and bind does nothing.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FbBannerAdHolder extends RecyclerView.ViewHolder {
  private AdView adView;

  @BindView(R.id.ad_container)
  protected LinearLayout adContainer;

  public FbBannerAdHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    adView = new AdView(itemView.getContext(), AdManager.getInstance(itemView.getContext()).getPlacements().getFbMiddle(), AdSize.BANNER_HEIGHT_50);

    // Hidden so the row takes no banner space until onAdLoaded fires.
    adContainer.setVisibility(View.GONE);

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded(Ad ad) {
        addAd();
      }

      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdClicked(Ad ad) {

      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    });

    adView.loadAd();
  }

  /**
   * Runs from onAdLoaded, so the banner is attached to the container only once it has content.
   */
  private void addAd() {
    adContainer.addView(adView);
    adContainer.setVisibility(View.VISIBLE);
  }

  public void bind() {

  }
}
