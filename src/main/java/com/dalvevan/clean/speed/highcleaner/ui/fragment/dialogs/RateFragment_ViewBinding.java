/*
 * Attaches debouncing click listeners for RateFragment: close_ad calls onLaterClick, rate_btn
 * calls onRateClick and parent calls onOutDialogClicked. unbind clears the target and all three
 * listeners, and it throws if called a second time.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class RateFragment_ViewBinding implements Unbinder {
  private RateFragment target;

  private View view2131361950;

  private View view2131362309;

  private View view2131362244;

  public RateFragment_ViewBinding(final RateFragment target, View source) {
    this.target = target;

    View view;
    // Each of the three ids must be present in the inflated layout. If one is missing,
    // findRequiredView fails with the named method in its message, and binding stops at that view.
    view = Utils.findRequiredView(source, R.id.close_ad, "method 'onLaterClick'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'onRateClick'");
    view2131362309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'onOutDialogClicked'");
    view2131362244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutDialogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131362309.setOnClickListener(null);
    view2131362309 = null;
    view2131362244.setOnClickListener(null);
    view2131362244 = null;
  }
}
