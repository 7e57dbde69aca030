/*
 * Assigns the seven view fields of FacebookAdViewHolder from a row view by id and nulls them on
 * unbind. Each lookup throws if the view is absent or not of the stated class, and the quoted
 * field name appears in that message. A second unbind throws IllegalStateException because the
 * target is cleared on the first one.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class FacebookAdViewHolder_ViewBinding implements Unbinder {
  private FacebookAdViewHolder target;

  public FacebookAdViewHolder_ViewBinding(FacebookAdViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
    // The btn_install view must be a Button, and the container_ad_choices view can be any
    // ViewGroup, since bind only adds and removes children there.
    target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
    // The rvFacebook field is taken from the view with id container, which must be a
    // RelativeLayout.
    target.rvFacebook = Utils.findRequiredViewAsType(source, R.id.container, "field 'rvFacebook'", RelativeLayout.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
    target.sponsorred = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsorred'", TextView.class);
  }

  @Override
  public void unbind() {
    FacebookAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets the null check reject a repeated unbind.
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.installButton = null;
    target.rvFacebook = null;
    target.adChoicesContainer = null;
    target.sponsorred = null;
  }
}
