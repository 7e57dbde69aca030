/*
 * Binds the two views WhatsAppNothing uses, the ad list rv_ad and its container ll_ads, into the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches the
 * activity's decor view; a lookup throws if an id is absent or has the wrong type, and a second
 * unbind throws.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class WhatsAppNothing_ViewBinding implements Unbinder {
  private WhatsAppNothing target;

  public WhatsAppNothing_ViewBinding(WhatsAppNothing target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhatsAppNothing_ViewBinding(WhatsAppNothing target, View source) {
    this.target = target;

    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WhatsAppNothing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAd = null;
    target.llAds = null;
  }
}
