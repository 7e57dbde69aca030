/*
 * Attaches the ad container view to a FbBannerAdHolder from its inflated layout and releases it
 * again. Unbind may run only once per binding, since it clears the target and throws on a second
 * call.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class FbBannerAdHolder_ViewBinding implements Unbinder {
  private FbBannerAdHolder target;

  public FbBannerAdHolder_ViewBinding(FbBannerAdHolder target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FbBannerAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
