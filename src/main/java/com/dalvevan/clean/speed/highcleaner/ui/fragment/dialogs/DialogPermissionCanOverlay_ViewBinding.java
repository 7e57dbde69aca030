/*
 * Attaches debouncing click listeners to the overlay dialog's two buttons and removes them in
 * unbind. findRequiredView fails with a message naming the method when an id is missing from the
 * inflated layout. Each view is kept in a field so that unbind can clear its listener.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

/**
 * Binds the deny button to onLaterClick and allow to onAllowClick. The ids do not match the method
 * names, so check both when renaming.
 */
public class DialogPermissionCanOverlay_ViewBinding implements Unbinder {
  private DialogPermissionCanOverlay target;

  private View view2131361999;

  private View view2131361867;

  public DialogPermissionCanOverlay_ViewBinding(final DialogPermissionCanOverlay target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deny, "method 'onLaterClick'");
    view2131361999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow, "method 'onAllowClick'");
    view2131361867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowClick();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once per binding. The null target marks a cleared binding, and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361999.setOnClickListener(null);
    view2131361999 = null;
    view2131361867.setOnClickListener(null);
    view2131361867 = null;
  }
}
