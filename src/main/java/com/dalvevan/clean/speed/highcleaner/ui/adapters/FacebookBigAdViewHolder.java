/*
 * Shows a larger Facebook native ad in a RecyclerView row, with a cover image as well as an icon.
 * bind replaces the AdChoices view, loads the cover image and the icon through Glide, and sets a
 * shortened title, the body and the call-to-action text. It then registers only the action button
 * for interaction. appInfo.nativeAd must be non-null, because its getters are read straight away.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class FacebookBigAdViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.container_ad_choices)
  protected FrameLayout adChoices;

  @BindView(R.id.native_content_ad)
  protected RelativeLayout parent;

  @BindView(R.id.tv_ad_mob)
  protected TextView tvTitle;

  @BindView(R.id.tv_ad_description)
  protected TextView tvDescription;

  @BindView(R.id.btn_open_ad)
  protected Button btnAction;

  @BindView(R.id.img_ad)
  protected ImageView imgAd;

  @BindView(R.id.img_icon)
  protected ImageView imgIcon;

  public FacebookBigAdViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(AppInfo appInfo) {
    NativeAd ad = appInfo.nativeAd;

    AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), ad, true);
    // Emptied before adding so a recycled holder never shows two AdChoices views.
    adChoices.removeAllViews();
    adChoices.addView(adChoicesView);
    adChoices.setVisibility(View.VISIBLE);

    // With no cover or icon image, the matching view keeps what a previous bind loaded into it.
    if (ad.getAdCoverImage() != null) {
      Glide.with(itemView.getContext()).load(ad.getAdCoverImage().getUrl()).into(imgAd);
    }

    if (ad.getAdIcon() != null) {
      Glide.with(itemView.getContext()).load(ad.getAdIcon().getUrl()).into(imgIcon);
    }

    String title = ad.getAdTitle();

    // Titles over 70 characters keep their first 70 and gain "...". For example, an 85-character
    // title shows as 73 characters.
    if (title.length() > 70) {
      title = title.substring(0, 70) + "...";
    }

    tvTitle.setText(title);
    tvDescription.setText(ad.getAdBody());
    btnAction.setText(ad.getAdCallToAction());
    // Only the action button is tied to the ad, so taps on the image or title do nothing here.
    ad.registerViewForInteraction(btnAction);
  }
}
