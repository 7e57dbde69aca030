/*
 * Wires the WhatsAppResult screen's views into its fields, sends taps on the back row to its back
 * method, and undoes both on unbind. The one-argument constructor binds against the activity's
 * decor view. The two-argument one looks up each view by id and throws if any view is missing or
 * has the wrong type. The binding holds the activity until unbind, and unbind may run only once.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class WhatsAppResult_ViewBinding implements Unbinder {
  private WhatsAppResult target;

  /**
   * Kept only so unbind can detach the click listener, since the back row has no field on the
   * activity.
   */
  private View rlBack;

  public WhatsAppResult_ViewBinding(WhatsAppResult target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhatsAppResult_ViewBinding(final WhatsAppResult target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBack = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has
    // re-enabled it after the previous one, so a rapid double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WhatsAppResult target = this.target;
    // A second unbind fails fast here rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rvAd = null;
    target.llAds = null;
    target.tvSize = null;
    target.tvSign = null;
    target.rlClean = null;

    // The listener is cleared before the reference is dropped so the view no longer holds the
    // activity through the anonymous class.
    rlBack.setOnClickListener(null);
    rlBack = null;
  }
}
