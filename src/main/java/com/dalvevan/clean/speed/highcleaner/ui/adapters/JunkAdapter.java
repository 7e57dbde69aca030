/*
 * Shows junk-file entries in a RecyclerView, one row per JunkFilesEvent, with an icon chosen by
 * file type, a shortened name, a formatted size and a check mark. The adapter keeps the caller's
 * list itself, so its add and remove methods change that same list and report each change to the
 * RecyclerView as an insertion or removal at index 0. A row click flips the entry's selected flag,
 * adjusts the public running size and passes the change to the registered listener. The isSelected
 * flag turns these clicks off for rows bound while it is set.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.content.Context;
import android.os.Build;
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
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.JunkAnimationsFragment;

import java.io.File;
import java.util.List;

public class JunkAdapter extends RecyclerView.Adapter<JunkAdapter.JunkViewHolder> {

    /**
     * While true, bind removes the click handler of each row it binds.
     */
    public boolean isSelected = false;
    /**
     * Running byte total. Row clicks add or subtract an entry's size and remove subtracts the
     * removed entry's size, while removeAll, addApp and the delete methods leave it unchanged.
     */
    public long size = 0L;
    private List<JunkFilesEvent> mApps;
    /**
     * Picks the row layout in onCreateViewHolder: item_app_animations when true, item_app
     * otherwise.
     */
    private boolean animated;
    private OnApplicationClickListener mListener;

    public JunkAdapter(List<JunkFilesEvent> apps, boolean animated) {
        mApps = apps;
        this.animated = animated;
    }

    @Override
    public JunkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (animated)
            return new JunkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_animations, parent, false));
        else
            return new JunkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(JunkViewHolder holder, int position) {
        holder.bind(mApps.get(position), position);
    }

    /**
     * Removes only the head entry, subtracts its size from the total and then calls the callback.
     * On an empty list nothing happens and the callback is not called.
     */
    public void remove(JunkAnimationsFragment.RemoveCallBack callBack) {
        if (mApps.size() >= 1) {
            JunkFilesEvent filesInfo = mApps.remove(0);
            notifyItemRemoved(0);
            size -= filesInfo.size;
            callBack.onSuccess();
        }
    }

    public void removeAll() {
        if (mApps.size() >= 1) {
            // Notifies before clearing, while the size still counts the rows; with 4 entries it
            // reports positions 0 to 3 removed, then empties the list.
            notifyItemRangeRemoved(0, mApps.size());
            mApps.clear();
        }
    }

    public boolean addApp(JunkFilesEvent appItem) {
        // Duplicates are judged by contains, so by JunkFilesEvent's equality. A repeated entry is
        // not inserted and false is returned, and a new one goes to the top.
        if (!mApps.contains(appItem)) {
            mApps.add(0, appItem);
            notifyItemInserted(0);
            return true;
        }
        return false;
    }

    /**
     * Returns the adapter's own list; changes made through it skip the notify calls.
     */
    public List<JunkFilesEvent> getList() {
        return mApps;
    }

    public void setOnApplicationClickListener(OnApplicationClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mApps == null ? 0 : mApps.size();
    }

    /**
     * Returns true when there was nothing to remove and false after removing the head entry, so
     * true signals the list is already empty.
     */
    public boolean deleteFirst() {
        if (mApps.isEmpty())
            return true;
        mApps.remove(0);
        notifyItemRemoved(0);
        return false;
    }

    /**
     * Removes the entry at index 0, and only while at least two entries exist; with one entry left
     * it returns without change.
     */
    public void deleteSecond() {
        if (mApps.size() < 2)
            return;
        mApps.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * Works like deleteSecond, with a threshold of three entries before the head entry is removed.
     */
    public void deleteThird() {
        if (mApps.size() < 3)
            return;
        mApps.remove(0);
        notifyItemRemoved(0);
    }


    public interface OnApplicationClickListener {
        /**
         * Receives the entry, its new selected state and the holder's adapter position at the
         * moment of the click.
         */
        void onAppClick(JunkFilesEvent appItem, boolean selected, int position);
    }

    public class JunkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        protected ImageView iconImageView;

        @BindView(R.id.img_check)
        protected ImageView imgCheck;

        @BindView(R.id.txt_title)
        protected TextView titleTextView;

        @BindView(R.id.txt_size)
        protected TextView sizeTextView;

        @BindView(R.id.parent)
        public ConstraintLayout parent;

        /**
         * Entry from the latest bind; the click listener reads it at click time.
         */
        protected JunkFilesEvent filesInfo;

        private Context context;

        /**
         * The context is kept for loading drawables in bind, and ButterKnife.bind fills the
         * annotated view fields from the row view.
         */
        public JunkViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bind(JunkFilesEvent filesInfo, final int position) {
            this.filesInfo = filesInfo;

            if (this.filesInfo.selected)
                imgCheck.setImageResource(R.drawable.check_on);
            else
                imgCheck.setImageResource(R.drawable.check_off);

            // API 21 and later use Context.getDrawable, older versions use Resources.getDrawable.
            // A type outside these four cases leaves whatever icon a recycled holder showed
            // before.
            switch (this.filesInfo.type) {
                case APK:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.apk_files));
                    else
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.apk_files));
                    break;
                case LOG:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.log_files));
                    else
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.log_files));
                    break;
                case JS:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.ads_files));
                    else
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ads_files));
                    break;
                case EMPTY:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.empty_directories));
                    else
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_directories));
                    break;
            }


            File file = new File(filesInfo.path);
            String realFileName;
            // Every type other than EMPTY and JS is cut at the first dot, so "base.apk.log"
            // becomes "base". JS rows all read "Ads Cache", and EMPTY keeps the full directory
            // name.
            if (this.filesInfo.type != JunkFilesEvent.FileType.EMPTY && this.filesInfo.type != JunkFilesEvent.FileType.JS) {
                realFileName = file.getName();
                int resPosition = realFileName.indexOf(".");
                if (resPosition != -1)
                    realFileName = realFileName.substring(0, resPosition);
            } else if (this.filesInfo.type == JunkFilesEvent.FileType.JS) {
                realFileName = "Ads Cache";
            } else
                realFileName = file.getName();

            // Names over 27 characters keep their first 24 plus "...", so a 30-character name is
            // shown as 27 characters.
            if (realFileName.length() > 27) {
                realFileName = realFileName.substring(0, 24) + "...";
            }
            titleTextView.setText(realFileName);
            sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(), filesInfo.size));
            if (!isSelected) {
                // The listener reads holder.filesInfo and the adapter position at click time, so
                // both follow the latest bind.
                JunkViewHolder holder = this;
                // The toggle redraws the check image directly and does not notify the adapter.
                parent.setOnClickListener(v -> {
                    if (!holder.filesInfo.selected) {
                        holder.imgCheck.setImageResource(R.drawable.check_on);
                        holder.filesInfo.selected = true;
                    } else {
                        holder.imgCheck.setImageResource(R.drawable.check_off);
                        holder.filesInfo.selected = false;
                    }

                    // The size total changes only when a listener is set. Without one, the flag
                    // and image still toggle but size stays the same.
                    if (mListener != null) {
                        if (!holder.filesInfo.selected)
                            size -= holder.filesInfo.size;
                        else
                            size += holder.filesInfo.size;
                        if (mListener != null) {
                            mListener.onAppClick(holder.filesInfo, holder.filesInfo.selected, holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                // Clears the listener left by an earlier bind, since holders are recycled.
                parent.setOnClickListener(null);
            }
        }
    }
}
