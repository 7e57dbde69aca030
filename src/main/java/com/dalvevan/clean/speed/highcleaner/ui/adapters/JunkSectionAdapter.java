/*
 * Shows junk files grouped into four fixed, expandable sections, with selection per file and per
 * section. The constructor builds the sections through initSections, addChild sorts each
 * JunkFilesEvent into a section by its type, and finishLoading marks every section fully selected
 * and expands the first one. Section headers and file rows both edit the shared section models:
 * they set the files' selected flags and the section's summary size and selection status, then
 * call the listener and refresh the views. Header and row code reach the sections by index through
 * mSectionList.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;
import com.dalvevan.clean.speed.highcleaner.web.model.JunkSectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkSectionAdapter extends ExpandableRecyclerAdapter<JunkSectionModel, JunkFilesEvent,
        JunkSectionAdapter.SectionViewHolder, JunkSectionAdapter.JunkFileViewHolder> {

    /**
     * Used for inflating both row layouts and for loading every drawable in the two holders.
     */
    private Context mContext;
    private List<JunkSectionModel> mSectionList;
    private OnSelectionChangedListener mListener;

    public JunkSectionAdapter(Context context) {
        super(JunkSectionAdapter.initSections());
        mContext = context;
        // Reads back the parent list held by the base adapter; every section lookup by index goes
        // through this reference.
        mSectionList = getParentList();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }

    public void finishLoading() {
        // Sets SELECTED_ALL on every section whether or not it has files, without touching summary
        // sizes. With the four sections it rebinds headers 0 to 3.
        for (JunkSectionModel section : mSectionList) {
            section.setSelectionStatus(JunkSectionModel.SelectionStatus.SELECTED_ALL);
            notifyParentChanged(mSectionList.indexOf(section));
        }
        // Opens the first section, "Ads junk"; index 0 always exists because initSections creates
        // four sections.
        expandParent(0);
    }

    // Section indices follow the order created in initSections()
    public void addChild(JunkFilesEvent child) {
        // Only the model changes here and nothing is notified, so visible rows update only after a
        // later notify. A type other than these four is not added anywhere.
        switch (child.type) {
            case JS:
                mSectionList.get(0).addChild(child);
                break;
            case EMPTY:
                mSectionList.get(1).addChild(child);
                break;
            case LOG:
                mSectionList.get(2).addChild(child);
                break;
            case APK:
                mSectionList.get(3).addChild(child);
                break;
        }
    }

    /**
     * Static so it can run inside the super call before any field is set. The order fixes the
     * indices used by addChild: 0 ads (JS), 1 temporary (EMPTY), 2 log, 3 apk. The null icons make
     * bind hide each header icon.
     */
    public static List<JunkSectionModel> initSections() {
        List<JunkSectionModel> sectionList = new ArrayList<>();
        sectionList.add(new JunkSectionModel("Ads junk", null));
        sectionList.add(new JunkSectionModel("Temporary files", null));
        sectionList.add(new JunkSectionModel("Log files", null));
        sectionList.add(new JunkSectionModel("Apk files", null));
        return sectionList;
    }

    @Override
    public SectionViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        // Headers use item_junk_section, while file rows reuse item_app, the same layout as
        // JunkAdapter's non-animated rows.
        View section = LayoutInflater.from(mContext).inflate(R.layout.item_junk_section, viewGroup, false);
        return new SectionViewHolder(section);
    }

    @Override
    public JunkFileViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.item_app, viewGroup, false);
        return new JunkFileViewHolder(child);
    }

    @Override
    public void onBindParentViewHolder(SectionViewHolder holder, int position, JunkSectionModel model) {
        holder.bind(model, position);
    }

    @Override
    public void onBindChildViewHolder(JunkFileViewHolder holder, int parentPosition, int childPosition, JunkFilesEvent child) {
        holder.bind(child, parentPosition, childPosition);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public class SectionViewHolder extends ParentViewHolder<JunkSectionModel, JunkFilesEvent> {

        @BindView(R.id.img_icon)
        ImageView mIcon;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_size)
        TextView mSize;

        @BindView(R.id.img_arrow)
        ImageView mArrow;

        @BindView(R.id.pg_loading)
        ProgressBar mProgressLoading;


        @BindView(R.id.img_check)
        ImageView mCheckStatus;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(JunkSectionModel model, int position) {
            mTitle.setText(model.getTitle());
            mIcon.setVisibility(model.getIcon() != null ? View.VISIBLE : View.GONE);
            // Shows the section's summary size, which the click handlers keep as the total of the
            // selected files.
            mSize.setText(DeviceMemoryInfo.formatMemSize(model.getSummarySize(), 1, ""));
            // The arrow shows only for sections that have files; the LOADING case below hides it
            // again either way.
            mArrow.setVisibility(!model.getChildList().isEmpty() ? View.VISIBLE : View.GONE);
            mArrow.setImageDrawable(isExpanded() ?
                    mContext.getResources().getDrawable(R.drawable.expand_less) :
                    mContext.getResources().getDrawable(R.drawable.expand_more));
            // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
            mProgressLoading.setVisibility(model.getSelectionStatus().equals(JunkSectionModel.SelectionStatus.LOADING) ? View.VISIBLE : View.INVISIBLE);
            // LOADING hides size and check mark. The other three cases show both again, so a
            // recycled holder does not keep views hidden by an earlier LOADING bind.
            switch (model.getSelectionStatus()) {
                case LOADING:
                    mArrow.setVisibility(View.INVISIBLE);
                    mSize.setVisibility(View.INVISIBLE);
                    mCheckStatus.setVisibility(View.INVISIBLE);
                    break;
                case UNSELECTED:
                    mCheckStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_off));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
                case SELECTED_ALL:
                    mCheckStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_on));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
                case SELECTED_NOT_ALL:
                    mCheckStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_no_all));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
            }

            // In LOADING state a click does nothing. UNSELECTED and partial selection both select
            // every file, and full selection clears them all.
            mCheckStatus.setOnClickListener(v -> {
                switch (model.getSelectionStatus()) {
                    case UNSELECTED:
                    case SELECTED_NOT_ALL:
                        setChildSelection(model, position, true);
                        break;
                    case SELECTED_ALL:
                        setChildSelection(model, position, false);
                        break;
                }
            });
        }

        /**
         * Sets every file's flag and rebuilds the summary from scratch: selecting files of 100 and
         * 250 bytes gives 350, and clearing gives 0. It then sets the status, calls the listener
         * and refreshes all rows so the file check marks redraw, then the header.
         */
        private void setChildSelection(JunkSectionModel model, int position, boolean isSelected){
            long summary = 0;

            for (JunkFilesEvent file : model.getChildList()) {
                file.selected = isSelected;
                if (isSelected) summary += file.size;
            }
            model.setSummarySize(summary);
            model.setSelectionStatus(isSelected ? JunkSectionModel.SelectionStatus.SELECTED_ALL
                    : JunkSectionModel.SelectionStatus.UNSELECTED);
            if (mListener != null) mListener.onSelectionChanged();
            notifyDataSetChanged();
            notifyParentChanged(position);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
            // Rebinds the header so the arrow switches between expand_less and expand_more, since
            // bind chooses it from isExpanded.
            notifyParentChanged(getParentAdapterPosition());
        }

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            // A tap anywhere on the header row toggles expansion; the check mark has its own
            // listener.
            return true;
        }
    }

    public class JunkFileViewHolder extends ChildViewHolder<JunkFilesEvent> {

        @BindView(R.id.img_icon)
        ImageView mIcon;

        @BindView(R.id.img_check)
        ImageView mCheckStatus;

        @BindView(R.id.txt_title)
        TextView mTitle;

        @BindView(R.id.txt_size)
        TextView mSize;

        @BindView(R.id.parent)
        ConstraintLayout parent;

        public JunkFileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(JunkFilesEvent child, final int parentIndex, final int childIndex) {
            mTitle.setText(getFileName(child));
            mIcon.setImageDrawable(getFileIcon(child));
            mCheckStatus.setImageDrawable(child.selected ?
                    mContext.getResources().getDrawable(R.drawable.check_on) :
                    mContext.getResources().getDrawable(R.drawable.check_off));

            // parentIndex is captured at bind time and addresses the section in mSectionList.
            parent.setOnClickListener(v -> {
                // The new summary uses the state before the flip: deselecting a 200-byte file in a
                // section summing 500 gives 300.
                long summarySize = child.selected ?
                        mSectionList.get(parentIndex).getSummarySize() - child.size :
                        mSectionList.get(parentIndex).getSummarySize() + child.size;
                child.selected = !child.selected;

                mSectionList.get(parentIndex).setSummarySize(summarySize);
                // Runs after the flag flips and the new size is stored, so the model sees the
                // updated state.
                mSectionList.get(parentIndex).setActualSelectionStatus();

                if (mListener != null) mListener.onSelectionChanged();
                // Redraws every row, including this row's check mark, then rebinds the section
                // header with its new size and status.
                notifyDataSetChanged();
                notifyParentChanged(parentIndex);
            });

            mSize.setText(Formatter.formatFileSize(mContext, child.size));
        }

        /**
         * Applies the same name rules as JunkAdapter's rows: cut at the first dot except for EMPTY
         * and JS, "Ads Cache" for JS, and 24 characters plus "..." beyond 27.
         */
        private String getFileName(JunkFilesEvent file) {
            String realFileName;
            File f = new File(file.path);
            if (file.type != JunkFilesEvent.FileType.EMPTY && file.type != JunkFilesEvent.FileType.JS) {
                realFileName = f.getName();
                int resPosition = realFileName.indexOf(".");
                if (resPosition != -1)
                    realFileName = realFileName.substring(0, resPosition);
            } else if (file.type == JunkFilesEvent.FileType.JS) {
                realFileName = "Ads Cache";
            } else
                realFileName = f.getName();

            if (realFileName.length() > 27) {
                realFileName = realFileName.substring(0, 24) + "...";
            }
            return realFileName;
        }

        private Drawable getFileIcon(JunkFilesEvent file) {
            switch (file.type) {
                case APK:
                    return mContext.getResources().getDrawable(R.drawable.apk_files);
                case LOG:
                    return mContext.getResources().getDrawable(R.drawable.log_files);
                case JS:
                    return mContext.getResources().getDrawable(R.drawable.ads_files);
                case EMPTY:
                    return mContext.getResources().getDrawable(R.drawable.empty_directories);
                default:
                    // Any type outside the four cases gets the log file icon.
                    return mContext.getResources().getDrawable(R.drawable.log_files);
            }
        }
    }
}
