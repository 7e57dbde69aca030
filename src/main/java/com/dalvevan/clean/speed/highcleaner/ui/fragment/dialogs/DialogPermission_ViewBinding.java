/*
 * Binds the usage-access dialog by filling the target's version and version2 TextViews and
 * attaching debouncing listeners: not_now calls onLaterClick and grant calls onGrantClick. unbind
 * reverses all of it, nulling the target's two fields as well as both listeners.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class DialogPermission_ViewBinding implements Unbinder {
  private DialogPermission target;

  private View view2131362224;

  private View view2131362065;

  public DialogPermission_ViewBinding(final DialogPermission target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a TextView, so changing the layout to
    // another widget type fails here rather than later at setText.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.version2 = Utils.findRequiredViewAsType(source, R.id.version_2, "field 'version2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.not_now, "method 'onLaterClick'");
    view2131362224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant, "method 'onGrantClick'");
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because the field is nulled before the target's view fields are
    // cleared.
    DialogPermission target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.version2 = null;

    view2131362224.setOnClickListener(null);
    view2131362224 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
  }
}
