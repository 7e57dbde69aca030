/*
 * Looks up the ad screen's views in a root view, stores each in a field of the activity, and makes
 * taps on the close view call the activity's closeFbAd. The one-argument constructor uses the
 * window's decor view as that root, so it only finds views once the content view is set. unbind
 * nulls every bound field, removes the click listener, and may run once per binding.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;
import com.facebook.ads.MediaView;

public class AdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private AdActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after nulling
   * that field.
   */
  private View closeFbAdView;

  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so a layout lacking any of these ids fails during construction.
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media_ad, "field 'mediaView'", MediaView.class);
    target.imgBigPic = Utils.findRequiredViewAsType(source, R.id.img_big_pic, "field 'imgBigPic'", ImageView.class);
    target.containerAdChoice = Utils.findRequiredViewAsType(source, R.id.container_ad_choices_ad_activity, "field 'containerAdChoice'", FrameLayout.class);
    target.imgIconAd = Utils.findRequiredViewAsType(source, R.id.img_icon_ad_activity, "field 'imgIconAd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_ad_activity, "field 'tvTitle'", TextView.class);
    target.tvSocialContext = Utils.findRequiredViewAsType(source, R.id.txt_social_context_ad_activity, "field 'tvSocialContext'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.txt_description_ad_activity, "field 'tvDescription'", TextView.class);
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.txt_install, "field 'tvInstall'", TextView.class);
    target.rlAdActivity = Utils.findRequiredViewAsType(source, R.id.rl_ad_activity, "field 'rlAdActivity'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_ad, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_fb_ad, "field 'closeFBAdsView' and method 'closeFbAd'");
    target.closeFBAdsView = view;
    closeFbAdView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls closeFbAd
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFbAd();
      }
    });
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind fails at once instead of touching an activity that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaView = null;
    target.imgBigPic = null;
    target.containerAdChoice = null;
    target.imgIconAd = null;
    target.tvTitle = null;
    target.tvSocialContext = null;
    target.tvDescription = null;
    target.tvInstall = null;
    target.rlAdActivity = null;
    target.progressBar = null;
    target.closeFBAdsView = null;

    // Dropping the listener removes the anonymous class's hold on target, so the view no longer
    // keeps the activity reachable.
    closeFbAdView.setOnClickListener(null);
    closeFbAdView = null;
  }
}
