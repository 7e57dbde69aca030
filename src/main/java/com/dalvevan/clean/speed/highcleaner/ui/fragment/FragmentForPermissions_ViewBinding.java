/*
 * Binds FragmentForPermissions to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and wires four clickable views to back() and the three grant
 * methods. unbind undoes this by clearing the fields and listeners, and it may run only once,
 * since a second call throws.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class FragmentForPermissions_ViewBinding implements Unbinder {
  private FragmentForPermissions target;

  /**
   * View references are kept only so unbind can detach their listeners.
   */
  private View viewRlBack;

  private View viewGrantAccess1;

  private View viewGrantAccess2;

  private View viewGrantAccess3;

  public FragmentForPermissions_ViewBinding(final FragmentForPermissions target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.rlBoost = Utils.findRequiredViewAsType(source, R.id.rl_boost, "field 'rlBoost'", RelativeLayout.class);
    target.versionDetected = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionDetected'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.permissionLayout1 = Utils.findRequiredViewAsType(source, R.id.permissions1, "field 'permissionLayout1'", RelativeLayout.class);
    target.permissionLayout2 = Utils.findRequiredViewAsType(source, R.id.permissions2, "field 'permissionLayout2'", RelativeLayout.class);
    target.permissionLayout3 = Utils.findRequiredViewAsType(source, R.id.permissions3, "field 'permissionLayout3'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewRlBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap runs back() or a grant method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access1, "method 'grantAccess1'");
    viewGrantAccess1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess1();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access2, "method 'grantAccess2'");
    viewGrantAccess2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess2();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access3, "method 'grantAccess3'");
    viewGrantAccess3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess3();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentForPermissions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling fields twice.
    this.target = null;

    target.rlBoost = null;
    target.versionDetected = null;
    target.rvAd = null;
    target.llAds = null;
    target.tvRam = null;
    target.permissionLayout1 = null;
    target.permissionLayout2 = null;
    target.permissionLayout3 = null;

    // Removing listeners releases the anonymous classes that capture the fragment, so the views no
    // longer keep it reachable.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewGrantAccess1.setOnClickListener(null);
    viewGrantAccess1 = null;
    viewGrantAccess2.setOnClickListener(null);
    viewGrantAccess2 = null;
    viewGrantAccess3.setOnClickListener(null);
    viewGrantAccess3 = null;
  }
}
