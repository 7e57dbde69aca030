/*
 * Binds the fragment's view fields to views found by id in the inflated layout and routes clicks
 * on rl_back to back(); unbind() reverses both steps. It must be called only once per binding.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class VortexAnimationsFragment_ViewBinding implements Unbinder {
  private VortexAnimationsFragment target;

  /**
   * Kept so unbind() can detach the click listener it set.
   */
  private View view2131362324;

  public VortexAnimationsFragment_ViewBinding(final VortexAnimationsFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, throws here, naming the field in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.vortexLayout = Utils.findRequiredViewAsType(source, R.id.vortex_layout, "field 'vortexLayout'", RelativeLayout.class);
    target.vortextTop = Utils.findRequiredViewAsType(source, R.id.vortex_top, "field 'vortextTop'", ImageView.class);
    target.vortexBottom = Utils.findRequiredViewAsType(source, R.id.vortex_bottom, "field 'vortexBottom'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362324 = view;
    // The debouncing listener drops rapid repeat clicks, so back() is not run twice from one tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VortexAnimationsFragment target = this.target;
    // A second unbind() fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.vortexLayout = null;
    target.vortextTop = null;
    target.vortexBottom = null;
    target.imgApps = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;

    // Detaching the listener releases its reference to the fragment held by the view.
    view2131362324.setOnClickListener(null);
    view2131362324 = null;
  }
}
