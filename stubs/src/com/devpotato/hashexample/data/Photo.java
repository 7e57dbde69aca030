/*
 * Stand-in for com.devpotato.hashexample.data.Photo (the similar-photo library is not served for
 * this build): one image found by SimilarFinder, with its file path, date, size, brightness and
 * perceptual hash.
 */
package com.devpotato.hashexample.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.devpotato.hashexample.SimilarFinder;

public class Photo implements Parcelable {

    /** Absolute path of the image file. */
    public String path;
    /** When the photo was taken (or the file last changed), in milliseconds since the epoch. */
    public long date;
    /** File size in bytes. */
    public long size;
    /** Mean luminance of the downscaled image, 0 (black) to 1 (white). */
    public double brightness;
    /** 64-bit difference hash of the image. */
    public long hash;
    public boolean deleted;

    public Photo(String path, long date, long size, double brightness, long hash) {
        this.path = path;
        this.date = date;
        this.size = size;
        this.brightness = brightness;
        this.hash = hash;
    }

    protected Photo(Parcel in) {
        path = in.readString();
        date = in.readLong();
        size = in.readLong();
        brightness = in.readDouble();
        hash = in.readLong();
        deleted = in.readByte() != 0;
    }

    /**
     * Marks the photo as deleted and drops its cached hash, so a later scan hashes a new file at
     * the same path afresh.
     */
    public void markDeleted() {
        deleted = true;
        SimilarFinder.getInstance().forget(path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeLong(size);
        dest.writeDouble(brightness);
        dest.writeLong(hash);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public String toString() {
        return "Photo{" + path + '}';
    }
}
