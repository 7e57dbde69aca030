/*
 * Looks up the five views of a JunkSectionAdapter.JunkFileViewHolder row (icon, check mark, title,
 * size and the clickable parent layout) by id in the row view, and clears them on unbind. Each
 * lookup is required, so a row layout missing any of these ids fails when the binding is
 * constructed.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class JunkSectionAdapter$JunkFileViewHolder_ViewBinding implements Unbinder {
  private JunkSectionAdapter.JunkFileViewHolder target;

  public JunkSectionAdapter$JunkFileViewHolder_ViewBinding(
      JunkSectionAdapter.JunkFileViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckStatus'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mSize'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    JunkSectionAdapter.JunkFileViewHolder target = this.target;
    // Setting the target to null first makes a repeated unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mCheckStatus = null;
    target.mTitle = null;
    target.mSize = null;
    target.parent = null;
  }
}
