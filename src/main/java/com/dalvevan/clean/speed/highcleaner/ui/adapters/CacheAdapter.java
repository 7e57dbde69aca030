/*
 * Lists apps as checkable rows, showing each app's icon, shortened name and either its cache size
 * or its RAM size. The list given to the constructor is kept as is, not copied, so addApp and the
 * delete methods change the caller's list and notify the RecyclerView of an insert or removal at
 * position 0. Tapping a row toggles the app's selected flag and check icon, updates the running
 * size total and reports the tap to the listener. The isCache and cleanXml flags are read only
 * when rows are bound or created, so they must be set before that to take effect.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;

import java.util.List;

public class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.ApplicationViewHolder> {

  private List<PackageInfo> mApps;
  /**
   * When true, rows show cacheSize; when false, they show ramSize. A zero value shows blank text.
   */
  public boolean isCache = true;
  private OnApplicationClickListener mListener;
  /**
   * Chooses item_app_clean over item_app, but only for holders created after it is set.
   */
  public boolean cleanXml = false;
  /**
   * Running total in bytes of cacheSize for the rows toggled on through this adapter. It changes
   * only when a listener is set, starts at 0, and ignores apps whose selected flag was already
   * true.
   */
  public long size = 0;

  public CacheAdapter(List<PackageInfo> apps) {
    mApps = apps;
  }

  @Override
  public ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (cleanXml) {
      return new ApplicationViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_app_clean, parent, false));
    }

    return new ApplicationViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_app, parent, false));
  }

  @Override
  public void onBindViewHolder(ApplicationViewHolder holder, int position) {
    holder.bind(mApps.get(position), position);
  }

  /**
   * Inserts at the top only if the list has no equal entry, as judged by contains, and returns
   * whether the app was added.
   */
  public boolean addApp(PackageInfo app) {
    if (!mApps.contains(app)) {
      mApps.add(0, app);

      notifyItemInserted(0);

      return true;
    } else {
      return false;
    }
  }

  public List<PackageInfo> getList() {
    return mApps;
  }

  public void setOnApplicationClickListener(OnApplicationClickListener listener) {
    mListener = listener;
  }

  @Override
  public int getItemCount() {
    return mApps == null ? 0 : mApps.size();
  }

  /**
   * Removes the top row and returns false, or returns true with no change once the list is empty,
   * so a caller can repeat the call until it gets true.
   */
  public boolean deleteFirst() {
    if (mApps.isEmpty()) return true;

    mApps.remove(0);
    notifyItemRemoved(0);

    return false;
  }

  /**
   * Also removes position 0, but only while at least two items remain. For example, with two items
   * it leaves one, and with one item it does nothing.
   */
  public void deleteSecond() {
    if (mApps.size() < 2) return;
    mApps.remove(0);
    notifyItemRemoved(0);
  }

  /**
   * Likewise removes position 0 only while three or more items remain.
   */
  public void deleteThird() {
    if (mApps.size() < 3) return;
    mApps.remove(0);
    notifyItemRemoved(0);
  }

  public interface OnApplicationClickListener {
    /**
     * Receives the app, its new selected state and the position captured at the last bind.
     */
    void onAppClick(PackageInfo app, boolean selected, int position);
  }

  public class ApplicationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_icon)
    protected ImageView iconImageView;

    @BindView(R.id.img_check)
    protected ImageView imgCheck;

    @BindView(R.id.txt_title)
    protected TextView titleTextView;

    @BindView(R.id.txt_size)
    protected TextView sizeTextView;

    @BindView(R.id.parent)
    protected ConstraintLayout parent;

    protected PackageInfo appInfo;

    public ApplicationViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(PackageInfo app, final int position) {
      appInfo = app;

      if (appInfo.selected) {
        imgCheck.setImageResource(R.drawable.check_on);
      } else {
        imgCheck.setImageResource(R.drawable.check_off);
      }

      try {
        // A package that PackageManager cannot find falls back to the system default app icon.
        Drawable icon = iconImageView.getContext().getPackageManager().getApplicationIcon(app.packageName);
        iconImageView.setImageDrawable(icon);
      } catch (PackageManager.NameNotFoundException e) {
        iconImageView.setImageResource(android.R.mipmap.sym_def_app_icon);
      }

      String title = app.appName;
      // Names longer than 27 characters are cut to 24 plus "...", so at most 27 characters show.
      // For example, a 30-character name shows its first 24 characters and then "...", while a
      // 26-character name shows in full.
      if (title.length() > 27) {
        title = title.substring(0, 24) + "...";
      }

      titleTextView.setText(title);

      if (isCache) {
        if (app.cacheSize != 0) {
          sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(), app.cacheSize));
        } else {
          sizeTextView.setText("");
        }
      } else {
        if (app.ramSize != 0) {
          sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(), app.ramSize));
        } else {
          sizeTextView.setText("");
        }
      }

      // The listener is replaced on every bind and reads the appInfo field, so it always acts on
      // the app currently bound to this holder.
      parent.setOnClickListener(view -> {
        if (!appInfo.selected) {
          imgCheck.setImageResource(R.drawable.check_on);
          appInfo.selected = true;
        } else {
          imgCheck.setImageResource(R.drawable.check_off);
          appInfo.selected = false;
        }

        if (mListener != null) {
          if (!appInfo.selected) {
            // Uses cacheSize whatever isCache shows. For example, selecting an app with 2048
            // cached bytes moves size from 0 to 2048, and deselecting it returns size to 0.
            size -= appInfo.cacheSize;
          } else {
            size += appInfo.cacheSize;
          }

          if (mListener != null) {
            mListener.onAppClick(appInfo, appInfo.selected, position);
          }
        }
      });
    }
  }
}
