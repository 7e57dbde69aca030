/*
 * Groups scanned junk files under one titled section with an icon, as a Parent for an expandable
 * RecyclerView whose children are JunkFilesEvent items. addChild keeps a running byte total.
 * setActualSelectionStatus derives a three-way selection state from each child's selected flag.
 * The status stays LOADING until a caller sets it or recomputes it.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import android.graphics.drawable.Drawable;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JunkSectionModel implements Parent<JunkFilesEvent> {

    public enum SelectionStatus {
        LOADING, SELECTED_ALL, SELECTED_NOT_ALL, UNSELECTED;

    }

    private final long id;
    private SelectionStatus mSelectionStatus = SelectionStatus.LOADING;
    private long mSummarySize = 0;
    private String mTitle;
    private Drawable mIcon;
    private List<JunkFilesEvent> mFiles;

    public JunkSectionModel(String title, Drawable icon) {
        mTitle = title;
        mIcon = icon;
        mFiles = new ArrayList<>();
        // Takes the top 64 bits of a random UUID and masks them with Long.MAX_VALUE, which clears
        // the sign bit, so the id is never negative.
        id = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    @Override
    public List<JunkFilesEvent> getChildList() {
        return mFiles;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Replaces the list without touching mSummarySize, so the total no longer matches these files
     * unless setSummarySize is also called.
     */
    public void setChildList(List<JunkFilesEvent> files) {
        mFiles = files;
    }

    public void addChild(JunkFilesEvent file) {
        // The total grows only here. Adding the same event twice counts its size twice.
        mSummarySize += file.size;
        mFiles.add(file);
    }

    public long getId() {
        return id;
    }

    public void setActualSelectionStatus() {
        int counter = 0;
        for (JunkFilesEvent file : mFiles) {
            if (file.selected) {
                counter++;
            }
        }

        // An empty list gives 0 == 0, so it reports SELECTED_ALL before the UNSELECTED check is
        // reached. With 2 of 3 files selected, counter is 2, which is neither 3 nor 0, so the
        // result is SELECTED_NOT_ALL.
        if (counter == mFiles.size()) {
            setSelectionStatus(SelectionStatus.SELECTED_ALL);
        } else if (counter == 0) {
            setSelectionStatus(SelectionStatus.UNSELECTED);
        } else {
            setSelectionStatus(SelectionStatus.SELECTED_NOT_ALL);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public SelectionStatus getSelectionStatus() {
        return mSelectionStatus;
    }

    public void setSelectionStatus(SelectionStatus status) {
        mSelectionStatus = status;
    }

    public long getSummarySize() {
        return mSummarySize;
    }

    public void setSummarySize(long size) {
        mSummarySize = size;
    }


}
