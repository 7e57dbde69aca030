/*
 * Connects RazorAnimationsFragment to its inflated layout. It looks up each required view by id
 * and stores it in the matching field, and it makes the rl_back view call back() through a
 * debouncing click listener. unbind() nulls those fields, detaches the click listener and drops
 * the fragment reference, so a second call throws IllegalStateException.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class RazorAnimationsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private RazorAnimationsFragment target;

  /**
   * Kept so that unbind() can remove the click listener it installed.
   */
  private View rlBackView;

  public RazorAnimationsFragment_ViewBinding(RazorAnimationsFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.bladeLayout = Utils.findRequiredViewAsType(source, R.id.blade_layout, "field 'bladeLayout'", FrameLayout.class);
    target.bladesView = Utils.findRequiredViewAsType(source, R.id.blades_view, "field 'bladesView'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_optimize, "field 'tvType'", TextView.class);
    target.haloView = Utils.findRequiredViewAsType(source, R.id.img_halo, "field 'haloView'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    View view;
    // The back control is looked up as a plain View, because only its click is needed and not a
    // typed field.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RazorAnimationsFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise fail later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imgApps = null;
    target.bladeLayout = null;
    target.bladesView = null;
    target.tvType = null;
    target.haloView = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;

    // The listener is removed so the view no longer holds the fragment through target.back().
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
