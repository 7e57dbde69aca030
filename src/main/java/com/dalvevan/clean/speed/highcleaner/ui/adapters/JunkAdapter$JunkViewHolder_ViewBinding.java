/*
 * Looks up the five row views of a JunkAdapter.JunkViewHolder by id in the row's inflated view and
 * assigns them to the holder's fields, then sets them all back to null on unbind. The constructor
 * does every lookup at once, and each required lookup fails if the layout lacks that id.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class JunkAdapter$JunkViewHolder_ViewBinding implements Unbinder {
  private JunkAdapter.JunkViewHolder target;

  public JunkAdapter$JunkViewHolder_ViewBinding(JunkAdapter.JunkViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'sizeTextView'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    JunkAdapter.JunkViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.imgCheck = null;
    target.titleTextView = null;
    target.sizeTextView = null;
    target.parent = null;
  }
}
