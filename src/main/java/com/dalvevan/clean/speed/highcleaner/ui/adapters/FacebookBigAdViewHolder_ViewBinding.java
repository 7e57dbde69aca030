/*
 * Assigns the seven view fields of FacebookBigAdViewHolder from a row view by id and nulls them on
 * unbind. Each lookup throws when the id is missing or the view's class does not match, and the
 * quoted field name appears in that message. unbind works once, and after that it throws
 * IllegalStateException.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class FacebookBigAdViewHolder_ViewBinding implements Unbinder {
  private FacebookBigAdViewHolder target;

  public FacebookBigAdViewHolder_ViewBinding(FacebookBigAdViewHolder target, View source) {
    this.target = target;

    target.adChoices = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoices'", FrameLayout.class);
    // The native_content_ad view must be a RelativeLayout and btn_open_ad must be a Button, or the
    // cast check here throws.
    target.parent = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'parent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAction'", Button.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FacebookBigAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the null check rejects any later
    // unbind.
    this.target = null;

    target.adChoices = null;
    target.parent = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnAction = null;
    target.imgAd = null;
    target.imgIcon = null;
  }
}
