/*
 * Wraps one row of the similar-photo list, and the constructor used fixes itemType, which the
 * adapter uses as its view type. A photo row holds its photo and its group. A group row holds its
 * group plus the set of photos checked in that group. An ad row holds only its type, and only
 * group rows get a checkedPhotos set.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list;

import com.devpotato.hashexample.data.Photo;
import com.devpotato.hashexample.data.SimilarGroup;

import java.util.HashSet;
import java.util.Set;

public class ItemWrapper {

    /**
     * These values double as RecyclerView view types, so they must stay distinct.
     */
    public static final int PHOTO = 0;
    public static final int GROUP = 1;
    public static final int BANNER_AD = 2;
    public static final int NATIVE_AD = 3;

    int itemType;
    Photo photo;
    SimilarGroup group;
    Set<Photo> checkedPhotos;

    public ItemWrapper(Photo photo, SimilarGroup group) {
        this.photo = photo;
        this.group = group;
        this.itemType = PHOTO;
    }

    public ItemWrapper(SimilarGroup group) {
        this.group = group;
        // As a HashSet, checking the same photo twice keeps one entry, by Photo's equals and
        // hashCode.
        this.checkedPhotos = new HashSet<>();
        this.itemType = GROUP;
    }

    /**
     * Meant for BANNER_AD or NATIVE_AD; any int is stored without a check.
     */
    public ItemWrapper(int adType) {
        this.itemType = adType;
    }

    public boolean isGroup() {
        return itemType == GROUP;
    }

    public boolean isPhoto() {
        return itemType == PHOTO;
    }

    public boolean isAd() {
        return itemType == BANNER_AD || itemType == NATIVE_AD;
    }

    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "ItemWrapper{" +
                "itemType=" + itemType +
                '}';
    }
}
