/*
 * Connects the accessibility dialog's allow and deny buttons to onAllowClick and deny, and undoes
 * that in unbind. The constructor finds each required view by id, keeps it in a field and gives it
 * a debouncing listener that calls the handler on the target. unbind drops the target and both
 * listeners so that no view keeps the fragment reachable.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class DialogAccessibilityPermission_ViewBinding implements Unbinder {
  private DialogAccessibilityPermission target;

  private View view2131361818;

  private View view2131361819;

  public DialogAccessibilityPermission_ViewBinding(final DialogAccessibilityPermission target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.acceessibility_allow, "method 'onAllowClick'");
    view2131361818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceessibility_deny, "method 'deny'");
    view2131361819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deny();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361818.setOnClickListener(null);
    view2131361818 = null;
    view2131361819.setOnClickListener(null);
    view2131361819 = null;
  }
}
