/*
 * Assigns the eight view fields of AdMobNativeAdViewHolder from a row view by id and nulls them
 * again on unbind. Each lookup throws if the id is missing or the view is not of the requested
 * type, and the quoted field name appears in that message. The binding keeps the holder referenced
 * until unbind, and a second unbind throws IllegalStateException.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobNativeAdViewHolder_ViewBinding implements Unbinder {
  private AdMobNativeAdViewHolder target;

  /**
   * The row layout must contain a MediaView and a UnifiedNativeAdView under these ids, because
   * findRequiredViewAsType casts each view to the given class.
   */
  public AdMobNativeAdViewHolder_ViewBinding(AdMobNativeAdViewHolder target, View source) {
    this.target = target;

    target.tvAdMob = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvAdMob'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media_ad, "field 'mediaView'", MediaView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAd'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'adView'", UnifiedNativeAdView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", ViewGroup.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdMobNativeAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the already-cleared check.
    this.target = null;

    target.tvAdMob = null;
    target.imgAd = null;
    target.mediaView = null;
    target.tvDescription = null;
    target.btnAd = null;
    target.adView = null;
    target.llParent = null;
    target.imgIcon = null;
  }
}
