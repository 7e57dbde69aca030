/*
 * Connects TopAppsFragment's recycler view, progress bar and "no apps" text to views under a given
 * root view, and sends clicks on rl_back to back(). unbind() clears those fields and the click
 * listener, and a second call throws.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class TopAppsFragment_ViewBinding implements Unbinder {
  private TopAppsFragment target;

  /**
   * Holds the rl_back view so unbind() can remove its listener.
   */
  private View view2131362324;

  public TopAppsFragment_ViewBinding(final TopAppsFragment target, View source) {
    this.target = target;

    View view;
    target.appsRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'appsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.noAppsTextView = Utils.findRequiredViewAsType(source, R.id.txt_no_apps, "field 'noAppsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362324 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before back() runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TopAppsFragment target = this.target;
    // target is nulled below, so this guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsRecyclerView = null;
    target.progressBar = null;
    target.noAppsTextView = null;

    view2131362324.setOnClickListener(null);
    view2131362324 = null;
  }
}
