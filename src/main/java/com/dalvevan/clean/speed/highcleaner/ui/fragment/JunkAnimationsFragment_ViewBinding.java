/*
 * Binds JunkAnimationsFragment to its layout. The constructor assigns the four views used by the
 * fragment and its handler, and wires R.id.rl_back to back() through a debouncing listener. unbind
 * clears those fields and the listener, and throws if called a second time.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class JunkAnimationsFragment_ViewBinding implements Unbinder {
  private JunkAnimationsFragment target;

  private View viewRlBack;

  public JunkAnimationsFragment_ViewBinding(final JunkAnimationsFragment target, View source) {
    this.target = target;

    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", RecyclerView.class);
    View view;
    // A missing rl_back view makes this throw, with "method 'back'" in the message.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    JunkAnimationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail instead of clearing fields twice.
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.rvSelected = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
