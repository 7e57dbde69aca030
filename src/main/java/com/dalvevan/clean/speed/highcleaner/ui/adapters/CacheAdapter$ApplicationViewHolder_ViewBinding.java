/*
 * Binds the five views of a CacheAdapter row holder by id and clears them on unbind. A missing or
 * mistyped view makes the constructor throw, and unbinding twice throws IllegalStateException. The
 * same holder is built from either row layout CacheAdapter inflates, so both layouts need all five
 * ids.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class CacheAdapter$ApplicationViewHolder_ViewBinding implements Unbinder {
  private CacheAdapter.ApplicationViewHolder target;

  public CacheAdapter$ApplicationViewHolder_ViewBinding(CacheAdapter.ApplicationViewHolder target,
      View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'sizeTextView'", TextView.class);
    // The view with id parent is cast to ConstraintLayout, so in every row layout it must be one.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CacheAdapter.ApplicationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind fail at the null check instead of clearing
    // the fields twice.
    this.target = null;

    target.iconImageView = null;
    target.imgCheck = null;
    target.titleTextView = null;
    target.sizeTextView = null;
    target.parent = null;
  }
}
