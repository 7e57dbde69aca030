/*
 * Binds CleanFragment's annotated fields to the views under a given root and wires two click
 * handlers: the clean button calls cleanCache and the back control calls back. The constructor
 * binds everything at once and throws if a required view is missing. unbind clears the fields and
 * listeners and may run only once per instance.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class CleanFragment_ViewBinding implements Unbinder {
  private CleanFragment target;

  /**
   * Holds the clean button so unbind can remove its listener.
   */
  private View view2131361941;

  /**
   * Holds the back control for the same reason.
   */
  private View view2131362324;

  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    View view;
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSelectedSize = Utils.findRequiredViewAsType(source, R.id.selected_size, "field 'tvSelectedSize'", TextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'selectedLayout'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ConstraintLayout.class);
    // Looked up once and used both for the cleanCacheButton field and as the click target.
    view = Utils.findRequiredView(source, R.id.clean_cache_button, "field 'cleanCacheButton' and method 'cleanCache'");
    target.cleanCacheButton = Utils.castView(view, R.id.clean_cache_button, "field 'cleanCacheButton'", TextView.class);
    view2131361941 = view;
    // DebouncingOnClickListener ignores clicks repeated in quick succession, so a double tap
    // starts cleanCache once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cleanCache();
      }
    });
    target.rvCacheAppsToClean = Utils.findRequiredViewAsType(source, R.id.rv_cache_apps, "field 'rvCacheAppsToClean'", RecyclerView.class);
    // The back control has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CleanFragment target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.tvPackage = null;
    target.tvSelectedSize = null;
    target.selectedLayout = null;
    target.progress = null;
    target.progressLayout = null;
    target.cleanCacheButton = null;
    target.rvCacheAppsToClean = null;

    // Removing the listeners stops the views from calling back into the fragment.
    view2131361941.setOnClickListener(null);
    view2131361941 = null;
    view2131362324.setOnClickListener(null);
    view2131362324 = null;
  }
}
