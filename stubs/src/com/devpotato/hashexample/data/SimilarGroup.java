/*
 * Stand-in for com.devpotato.hashexample.data.SimilarGroup (the similar-photo library is not
 * served for this build): photos whose hashes are close, with the group's skipped/deleted flags.
 */
package com.devpotato.hashexample.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.devpotato.hashexample.SimilarFinder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;

public class SimilarGroup implements Parcelable {

    /** Set when the user skipped the group: later scans do not offer these photos together again. */
    public boolean skipped;
    /** The similar photos, oldest first. */
    public List<Photo> photos;
    /** Set when every photo of the group was deleted. */
    public boolean deleted;

    public SimilarGroup(List<Photo> photos) {
        this.photos = photos;
    }

    protected SimilarGroup(Parcel in) {
        skipped = in.readByte() != 0;
        photos = new ArrayList<>();
        in.readTypedList(photos, Photo.CREATOR);
        deleted = in.readByte() != 0;
    }

    public void markDeleted() {
        deleted = true;
    }

    /**
     * Stores the group's flags with SimilarFinder when subscribed: a skipped group's photos are
     * not reported as a group by later scans (while the process lives).
     */
    public Completable saveFlags() {
        return Completable.fromAction(() -> {
            if (skipped) SimilarFinder.getInstance().rememberSkipped(this);
        });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (skipped ? 1 : 0));
        dest.writeTypedList(photos);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimilarGroup> CREATOR = new Creator<SimilarGroup>() {
        @Override
        public SimilarGroup createFromParcel(Parcel in) {
            return new SimilarGroup(in);
        }

        @Override
        public SimilarGroup[] newArray(int size) {
            return new SimilarGroup[size];
        }
    };
}
