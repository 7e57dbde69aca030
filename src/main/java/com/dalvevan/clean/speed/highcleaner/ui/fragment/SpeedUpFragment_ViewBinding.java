/*
 * Connects SpeedUpFragment's annotated fields to views found under a given root view, and routes
 * clicks on boost_button and rl_back to boost() and back(). Each lookup is required, so a layout
 * without one of these ids fails at bind time. unbind() clears the fields and both click
 * listeners, and it may run only once.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class SpeedUpFragment_ViewBinding implements Unbinder {
  private SpeedUpFragment target;

  /**
   * Holds the boost_button view so unbind() can remove its listener.
   */
  private View view2131361894;

  /**
   * Holds the rl_back view so unbind() can remove its listener.
   */
  private View view2131362324;

  public SpeedUpFragment_ViewBinding(final SpeedUpFragment target, View source) {
    this.target = target;

    View view;
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ConstraintLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rvApps'", RecyclerView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    // boost_button is fetched as a plain View because it serves both as a field and as a click
    // target; it is cast afterwards for the field.
    view = Utils.findRequiredView(source, R.id.boost_button, "field 'boostButton' and method 'boost'");
    target.boostButton = Utils.castView(view, R.id.boost_button, "field 'boostButton'", TextView.class);
    view2131361894 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before boost() runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.ram_info, "field 'tvRam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SpeedUpFragment target = this.target;
    // target is nulled below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.tvSize = null;
    target.tvSign = null;
    target.rvApps = null;
    target.tvProcessing = null;
    target.boostButton = null;
    target.tvRam = null;

    // Removing the listeners drops their references to the fragment.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131362324.setOnClickListener(null);
    view2131362324 = null;
  }
}
