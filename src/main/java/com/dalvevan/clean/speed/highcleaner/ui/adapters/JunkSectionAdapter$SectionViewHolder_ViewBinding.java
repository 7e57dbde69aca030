/*
 * Looks up the six views of a JunkSectionAdapter.SectionViewHolder header (icon, title, size,
 * expand arrow, loading progress bar and check mark) by id and clears them on unbind. The header
 * uses tv_title and tv_size, unlike the txt_ ids of the file rows, so the header layout must
 * define these exact ids or construction fails.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class JunkSectionAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private JunkSectionAdapter.SectionViewHolder target;

  public JunkSectionAdapter$SectionViewHolder_ViewBinding(
      JunkSectionAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSize'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mArrow'", ImageView.class);
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.pg_loading, "field 'mProgressLoading'", ProgressBar.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    JunkSectionAdapter.SectionViewHolder target = this.target;
    // A second unbind on the same binding throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mSize = null;
    target.mArrow = null;
    target.mProgressLoading = null;
    target.mCheckStatus = null;
  }
}
