/*
 * Binds ResultFragment's annotated fields to views in an inflated layout and wires the grant and
 * back clicks to the fragment's methods. The constructor looks up each view by id, casts it to the
 * field's type and assigns it, and it attaches debouncing click listeners. unbind reverses this by
 * clearing every field and listener, and it may run only once.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners after the
   * target's fields have been cleared.
   */
  private View permissionGrantView;
  private View backView;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the quoted field if the view is missing from
    // the layout or has another type, so a layout change is caught at bind time.
    target.rlBoost = Utils.findRequiredViewAsType(source, R.id.rl_boost, "field 'rlBoost'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_string_3 = Utils.findRequiredViewAsType(source, R.id.tv_string_3, "field 'tv_string_3'", TextView.class);
    target.tv_string_4 = Utils.findRequiredViewAsType(source, R.id.tv_string_4, "field 'tv_string_4'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.tvSignCache = Utils.findRequiredViewAsType(source, R.id.tv_sign_cache, "field 'tvSignCache'", TextView.class);
    target.tvSizeCache = Utils.findRequiredViewAsType(source, R.id.tv_size_cache, "field 'tvSizeCache'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    target.permissionContainer = Utils.findRequiredViewAsType(source, R.id.container_permission, "field 'permissionContainer'", ViewGroup.class);
    target.permissionTitleTV = Utils.findRequiredViewAsType(source, R.id.txt_permission_title, "field 'permissionTitleTV'", TextView.class);
    target.permissionDescTV = Utils.findRequiredViewAsType(source, R.id.txt_permission_desc, "field 'permissionDescTV'", TextView.class);
    // The grant button serves both a field and a click method, so it is looked up once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_permission_grant, "field 'permissionGrantButton' and method 'onPermissionGrantClicked'");
    target.permissionGrantButton = Utils.castView(view, R.id.btn_permission_grant, "field 'permissionGrantButton'", Button.class);
    permissionGrantView = view;
    // DebouncingOnClickListener ignores a repeated tap that comes before the previous click has
    // been handled, so the settings screen or the next fragment is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionGrantClicked();
      }
    });
    target.permissionIconIV = Utils.findRequiredViewAsType(source, R.id.img_permission_icon, "field 'permissionIconIV'", ImageView.class);
    // The back area has no field, only a click handler, so it is stored solely in backView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // A second unbind finds target already null and throws, which enforces one unbind for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBoost = null;
    target.tvName = null;
    target.tv_string_3 = null;
    target.tv_string_4 = null;
    target.rvAd = null;
    target.llAds = null;
    target.llText = null;
    target.tvSize = null;
    target.tvSign = null;
    target.tvRam = null;
    target.tvSignCache = null;
    target.tvSizeCache = null;
    target.rlClean = null;
    target.permissionContainer = null;
    target.permissionTitleTV = null;
    target.permissionDescTV = null;
    target.permissionGrantButton = null;
    target.permissionIconIV = null;

    // Removing the listeners drops the anonymous listener objects, which still hold the fragment
    // they captured when they were created.
    permissionGrantView.setOnClickListener(null);
    permissionGrantView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
