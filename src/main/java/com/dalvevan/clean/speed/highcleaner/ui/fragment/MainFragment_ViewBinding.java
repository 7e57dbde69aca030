/*
 * Connects MainFragment's fields and click handlers to the views of its layout. The constructor
 * finds each view by id, stores on the fragment those views the fragment keeps as fields, and
 * attaches debounced click listeners that forward to the fragment's methods. Each clicked view is
 * also kept in one of this binding's own View fields, so that unbind can remove its listener.
 * unbind clears every field it set on the fragment, detaches every listener, and throws if called
 * a second time.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;
import com.github.florent37.arclayout.ArcLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private MainFragment target;

  /**
   * Each of these View fields holds one clicked view so that unbind can call
   * setOnClickListener(null) on it. They are set in the constructor and cleared in unbind, in the
   * same order.
   */
  private View view2131361940;

  private View view2131361950;

  private View view2131362399;

  private View view2131362400;

  private View view2131362401;

  private View view2131362402;

  private View view2131362403;

  private View view2131361952;

  private View view2131362553;

  private View view2131362016;

  private View view2131361856;

  private View view2131362232;

  private View view2131362126;

  private View view2131362455;

  private View view2131362550;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // clean_cache is both a field and a click target. It is looked up once as a plain View, then
    // cast to LinearLayout for the field, and that same object receives the listener that calls
    // clean().
    view = Utils.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'clean'");
    target.cleanCache = Utils.castView(view, R.id.clean_cache, "field 'cleanCache'", LinearLayout.class);
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    // blackOverlay, like viewRate and rateBlackOverlay below, is stored as a plain View, so it
    // gets only a presence check and no type check.
    target.blackOverlay = Utils.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.adMain = Utils.findRequiredViewAsType(source, R.id.ad_main, "field 'adMain'", LinearLayout.class);
    target.adMainContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adMainContainer'", RelativeLayout.class);
    target.boxLayout = Utils.findRequiredViewAsType(source, R.id.box_layout, "field 'boxLayout'", RelativeLayout.class);
    // The curved_layout id is bound to the field named circle and typed as ArcLayout.
    target.circle = Utils.findRequiredViewAsType(source, R.id.curved_layout, "field 'circle'", ArcLayout.class);
    target.boxView = Utils.findRequiredViewAsType(source, R.id.box_view, "field 'boxView'", ImageView.class);
    target.parachuteView = Utils.findRequiredViewAsType(source, R.id.parachute_view, "field 'parachuteView'", ImageView.class);
    // close_ad follows the same pattern as clean_cache: the field closeAd and the handler
    // closeAd() share one view.
    view = Utils.findRequiredView(source, R.id.close_ad, "field 'closeAd' and method 'closeAd'");
    target.closeAd = Utils.castView(view, R.id.close_ad, "field 'closeAd'", ImageView.class);
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
    // These typed lookups, from adMobView through secondCircle, each fail at bind time if the view
    // is missing or has another class.
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", FrameLayout.class);
    target.romPercents = Utils.findRequiredViewAsType(source, R.id.rom_percents, "field 'romPercents'", TextView.class);
    target.ramPercents = Utils.findRequiredViewAsType(source, R.id.ram_percents, "field 'ramPercents'", TextView.class);
    target.romUsed = Utils.findRequiredViewAsType(source, R.id.tv_used_storage_value, "field 'romUsed'", TextView.class);
    target.ramUsed = Utils.findRequiredViewAsType(source, R.id.tv_used_ram_value, "field 'ramUsed'", TextView.class);
    target.firstCircle = Utils.findRequiredViewAsType(source, R.id.first_circle, "field 'firstCircle'", ImageView.class);
    target.secondCircle = Utils.findRequiredViewAsType(source, R.id.second_circle, "field 'secondCircle'", ImageView.class);
    target.viewRate = Utils.findRequiredView(source, R.id.view_rate, "field 'viewRate'");
    target.rateBlackOverlay = Utils.findRequiredView(source, R.id.rate_black_overlay, "field 'rateBlackOverlay'");
    // All five stars get a field and a listener that calls the same clickOnStars method. The
    // handler receives the view that was tapped, so tapping star3 passes the star3 view.
    view = Utils.findRequiredView(source, R.id.star1, "field 'star1' and method 'clickOnStars'");
    target.star1 = Utils.castView(view, R.id.star1, "field 'star1'", ImageView.class);
    view2131362399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View into the ImageView that clickOnStars expects; its
        // other arguments describe the call only for the error raised when the cast fails.
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "field 'star2' and method 'clickOnStars'");
    target.star2 = Utils.castView(view, R.id.star2, "field 'star2'", ImageView.class);
    view2131362400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "field 'star3' and method 'clickOnStars'");
    target.star3 = Utils.castView(view, R.id.star3, "field 'star3'", ImageView.class);
    view2131362401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "field 'star4' and method 'clickOnStars'");
    target.star4 = Utils.castView(view, R.id.star4, "field 'star4'", ImageView.class);
    view2131362402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "field 'star5' and method 'clickOnStars'");
    target.star5 = Utils.castView(view, R.id.star5, "field 'star5'", ImageView.class);
    view2131362403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    // From here on, the views are click targets only: the fragment has no field for them, and the
    // binding's View fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.close_rating, "method 'closeRateDialog'");
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRateDialog();
      }
    });
    // whats_app_ll and duplicate_photo_ll open their screens through the fragment's
    // openWhatsAppActivity and openDuplicatePhotoActivity methods.
    view = Utils.findRequiredView(source, R.id.whats_app_ll, "method 'openWhatsAppActivity'");
    view2131362553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWhatsAppActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.duplicate_photo_ll, "method 'openDuplicatePhotoActivity'");
    view2131362016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDuplicatePhotoActivity();
      }
    });
    // ad_tree, optimize_boost, junk_cache_files, top_apps_ll and vpn_ll each forward a click to
    // exactly one fragment method, with no argument.
    view = Utils.findRequiredView(source, R.id.ad_tree, "method 'showAd'");
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.optimize_boost, "method 'boost'");
    view2131362232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_cache_files, "method 'junkCache'");
    view2131362126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.junkCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_apps_ll, "method 'topApps'");
    view2131362455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topApps();
      }
    });
    // vpn_ll is the last view wired here, and it is also the last listener that unbind detaches.
    view = Utils.findRequiredView(source, R.id.vpn_ll, "method 'openVPN'");
    view2131362550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVPN();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws rather than nulling fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call to unbind hits the guard above.
    this.target = null;

    // Only the fields assigned in the constructor are nulled, so the fragment must not use these
    // views after unbind.
    target.cleanCache = null;
    target.blackOverlay = null;
    target.adMain = null;
    target.adMainContainer = null;
    target.boxLayout = null;
    target.circle = null;
    target.boxView = null;
    target.parachuteView = null;
    target.closeAd = null;
    target.adMobView = null;
    target.romPercents = null;
    target.ramPercents = null;
    target.romUsed = null;
    target.ramUsed = null;
    target.firstCircle = null;
    target.secondCircle = null;
    target.viewRate = null;
    target.rateBlackOverlay = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;

    // Every listener set in the constructor is removed and its view reference dropped, so a late
    // click can no longer reach the fragment.
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131362399.setOnClickListener(null);
    view2131362399 = null;
    view2131362400.setOnClickListener(null);
    view2131362400 = null;
    view2131362401.setOnClickListener(null);
    view2131362401 = null;
    view2131362402.setOnClickListener(null);
    view2131362402 = null;
    view2131362403.setOnClickListener(null);
    view2131362403 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131362553.setOnClickListener(null);
    view2131362553 = null;
    view2131362016.setOnClickListener(null);
    view2131362016 = null;
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
    view2131362232.setOnClickListener(null);
    view2131362232 = null;
    view2131362126.setOnClickListener(null);
    view2131362126 = null;
    view2131362455.setOnClickListener(null);
    view2131362455 = null;
    view2131362550.setOnClickListener(null);
    view2131362550 = null;
  }
}
