/*
 * Shows a Facebook Audience Network native ad carried in an AppInfo inside a RecyclerView row.
 * bind puts a fresh AdChoices view into its container and loads the icon through Glide. It then
 * fills in the title, body and call-to-action text and registers the install button as the ad's
 * interaction view. appInfo.nativeAd must be non-null, because its getters are read straight away.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.img_icon)
  ImageView iconImageView;

  @BindView(R.id.txt_title)
  TextView titleTextView;

  @BindView(R.id.txt_description)
  TextView descriptionTextView;

  @BindView(R.id.btn_install)
  Button installButton;

  @BindView(R.id.container)
  RelativeLayout rvFacebook;

  @BindView(R.id.container_ad_choices)
  ViewGroup adChoicesContainer;

  @BindView(R.id.txt_sponsored)
  TextView sponsorred;

  public FacebookAdViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(AppInfo appInfo) {
    NativeAd ad = appInfo.nativeAd;

    AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), ad, true);
    // Cleared first because holders are recycled; without this, each rebind would stack another
    // AdChoices view in the container.
    adChoicesContainer.removeAllViews();
    adChoicesContainer.addView(adChoicesView);
    adChoicesContainer.setVisibility(View.VISIBLE);

    // With no icon, the image view keeps whatever a previous bind loaded into it.
    if (ad.getAdIcon() != null) {
      Glide.with(itemView.getContext()).load(ad.getAdIcon().getUrl()).into(iconImageView);
    }

    titleTextView.setText(ad.getAdTitle());
    descriptionTextView.setText(ad.getAdBody());
    installButton.setText(ad.getAdCallToAction());

    // Only the install button is registered, so taps elsewhere in the row are not sent to the ad.
    ad.registerViewForInteraction(installButton);
  }
}
